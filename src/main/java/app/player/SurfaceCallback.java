package app.player;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;

/**
 * Gives TextureVideoView's player the view's surface while it exists, unless only sound plays.
 */
public final class SurfaceCallback implements TextureView.SurfaceTextureListener {
    public final TextureVideoView view;

    public SurfaceCallback(TextureVideoView view) {
        this.view = view;
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture texture, int width, int height) {
        view.surface = new Surface(texture);
        if (view.player != null && !view.onlySound) {
            view.player.setVideoSurface(view.surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture texture) {
        if (view.player != null) {
            view.player.clearVideoSurface();
        }
        if (view.surface != null) {
            view.surface.release();
            view.surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture texture) {
    }
}
