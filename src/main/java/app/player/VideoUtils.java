/*
 * Static helpers for the video player: a percentage from a position and duration, a
 * millisecond-to-second conversion, a frame capture from a TextureView or SurfaceView, and a
 * CastState built from one item of a MediaUriProvider. captureFrame blocks the calling thread
 * until a PixelCopy request finishes on its own HandlerThread, and lifts FLAG_SECURE from the
 * window during the capture.
 */
package app.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;

import app.core3.Logger2;

import model.CastState;

public final class VideoUtils {
    public static final Logger2 logger = new Logger2("ThVideoPlayerUtils");

    /**
     * Compares whole seconds, so sub-second parts are dropped first. Example: 65500 ms of 130900
     * ms gives 65*100/130 = 50. A zero position, or a duration under one second, gives 0, and the
     * result is clamped to 0..100.
     */
    public static int getPercent(long position, long duration) {
        if (position == 0) return 0;
        int position1 = (int) toSeconds(position);
        int duration1 = (int) toSeconds(duration);
        // position1 * 100 is int arithmetic, so positions beyond about 21.4 million seconds
        // overflow.
        int result = duration1 <= 0 ? 0 : (position1 * 100) / (duration1);
        if (result <= 0) result = 0;
        return result <= 100 ? result : 100;
    }

    public static long toSeconds(long milliseconds) {
        // Floors toward negative infinity, so -1500 ms gives -2; the int cast then limits the
        // result to int range.
        return (int) Math.floor(1.0 * milliseconds / 1000);
    }

    @SuppressLint("ObsoleteSdkInt")
    public static Bitmap captureFrame(Context context, View view, View surfaceView) {
        Activity activity = (Activity) context;
        if (activity == null) return null;

        // The secure flag is cleared for the capture and put back on both return paths below, so
        // the window ends with the flag it started with.
        final boolean secure = (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
        if (secure) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        // The bitmap is sized from view, not surfaceView, so the frame is scaled into view's size.
        final int width = view.getWidth();
        final int height = view.getHeight();

        if (width > 0 && height > 0) {
            // Create a bitmap the size of the scene view.
            final Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);

            boolean copied = true;
            // Any surfaceView that is not a TextureView is cast to SurfaceView; another View type
            // throws ClassCastException.
            if (surfaceView instanceof TextureView) {
                // A texture is drawn by this window, so it is read directly.
                ((TextureView) surfaceView).getBitmap(bitmap);
            } else {
                // The copy ends on another thread; the frame is handed back once it has.
                HandlerThread copyThread = new HandlerThread("PixelCopy");
                copyThread.start();
                PixelCopyCallback callback = new PixelCopyCallback();
                // The listener runs on copyThread's looper, not on the calling thread, so waiting
                // below does not block its own callback, even on the main thread.
                PixelCopy.request((SurfaceView) surfaceView, bitmap, callback, new Handler(copyThread.getLooper()));
                try {
                    // Waits with no timeout until the callback counts down the latch.
                    callback.done.await();
                } catch (InterruptedException e) {
                    // On interrupt the flag is restored and copyResult may still be ERROR_UNKNOWN,
                    // in which case the capture returns null.
                    Thread.currentThread().interrupt();
                }
                // quitSafely lets already queued messages finish before the thread ends.
                copyThread.quitSafely();
                copied = callback.copyResult == PixelCopy.SUCCESS;
            }
            if (secure) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
            // A TextureView capture always counts as copied; a failed PixelCopy returns null
            // instead of the bitmap.
            return copied ? bitmap : null;
        }

        if (secure) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        logger.debug("Capture failed, view width or height <= 0");
        return null;
    }

    /**
     * Reads all eight CastState values for the same index from the provider; the argument order
     * must match the CastState constructor.
     */
    public static CastState buildMediaInfo(MediaUriProvider provider, int index) {
        return new CastState(
                provider.getIdAt(index),
                provider.getMediaId(index),
                provider.getUri(index),
                provider.getName(index),
                provider.isLocal(index),
                provider.getMimeType(index),
                provider.getSourceUrl(index),
                provider.getExtras(index));
    }
}
