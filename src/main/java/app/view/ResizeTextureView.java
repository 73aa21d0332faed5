package app.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * A TextureView that keeps the video's aspect ratio inside the space it is given, and hands its
 * surface events to any number of listeners.
 */
public class ResizeTextureView extends TextureView {

    /** The video's size, once the player has reported it. */
    public static final class MeasureHelper {
        private float width;
        private float height;

        public float getWidth() {
            return width;
        }

        public float getHeight() {
            return height;
        }

        public void setSize(float width, float height) {
            this.width = width;
            this.height = height;
        }
    }

    public final MeasureHelper measureHelper = new MeasureHelper();
    public boolean hasVideoSize;
    public final List<SurfaceTextureListener> surfaceCallbacks = new ArrayList<>();

    public ResizeTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
                for (SurfaceTextureListener l : surfaceCallbacks) {
                    l.onSurfaceTextureAvailable(surface, width, height);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
                for (SurfaceTextureListener l : surfaceCallbacks) {
                    l.onSurfaceTextureSizeChanged(surface, width, height);
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
                // The texture is released here unless a listener keeps it.
                boolean release = true;
                for (SurfaceTextureListener l : surfaceCallbacks) {
                    release &= l.onSurfaceTextureDestroyed(surface);
                }
                return release;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
                for (SurfaceTextureListener l : surfaceCallbacks) {
                    l.onSurfaceTextureUpdated(surface);
                }
            }
        });
    }

    /** Measures again after the video size changed. */
    public void applySize() {
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        float vw = measureHelper.getWidth();
        float vh = measureHelper.getHeight();
        if (hasVideoSize && vw > 0 && vh > 0 && width > 0 && height > 0) {
            // Fit inside the given box: the side that is too long for the video's ratio shrinks.
            if (vw * height > width * vh) {
                height = (int) (width * vh / vw);
            } else {
                width = (int) (height * vw / vh);
            }
        }
        setMeasuredDimension(width, height);
    }
}
