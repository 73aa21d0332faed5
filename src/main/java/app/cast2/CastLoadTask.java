/*
 * Runnable that carries up to four untyped arguments and a kind code. Kind 0 builds a movie
 * MediaInfo from a title and a path, posts it through AppContext.post wrapped in an ActionRunnable
 * of kind 4, and tells a PositionListener whether a cast session was ready. GoogleCastController
 * runs its pendingTask, if set, once a session starts.
 */
package app.cast2;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;

import ads.admob.ActionRunnable;
import app.core3.AppContext;
import castcore.PositionListener;

public final class CastLoadTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * What each argument means depends on kind; for kind 0 they are the controller, the title, the
     * path and the PositionListener, in that order.
     */
    public CastLoadTask(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                GoogleCastController controller = (GoogleCastController) this.first;
                String title = (String) this.second;
                String path = (String) this.third;
                PositionListener callback = (PositionListener) this.fourth;
                // Both fields must be present. The session listener sets them together on start or
                // resume and clears them together when a session ends.
                if (controller.castSession != null && controller.remoteMediaClient != null) {
                    MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
                    metadata.putString(MediaMetadata.KEY_TITLE, title);
                    MediaInfo mediaInfo = new MediaInfo.Builder(path)
                            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                            .setContentType("video/*")
                            .setMetadata(metadata)
                            .build();
                    AppContext.post(new ActionRunnable(4, controller, mediaInfo));
                    // true only means the load was posted, not that the receiver has played it.
                    callback.onResult(true);
                } else {
                    callback.onResult(false);
                }
                return;
            }
            // The other kind (Vungle's MRAID js download result) was the ad SDK's own and no app code posts it.
            default:
                // Any kind other than 0 ends here with an exception.
                throw new IllegalStateException("Unknown kind " + this.kind);
        }
    }
}
