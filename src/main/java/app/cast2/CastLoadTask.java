package app.cast2;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.vungle.ads.internal.downloader.AssetDownloadListener;
import com.vungle.ads.internal.downloader.DownloadRequest;
import com.vungle.ads.internal.load.MraidJsLoader$downloadJs$1$2;
import com.vungle.ads.internal.model.AdPayload;

import java.io.File;

import ads.admob.ActionRunnable;
import app.core3.AppContext;
import castcore.PositionListener;

/**
 * One Runnable whose kind chooses the action. The four Object slots are cast to different types
 * per kind, so a mismatched slot throws ClassCastException when run.
 */
public final class CastLoadTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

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
            // Loads a movie on the receiver. Reports false when no session or remote client is
            // held.
            case 0: {
                GoogleCastController controller = (GoogleCastController) this.first;
                String title = (String) this.second;
                String path = (String) this.third;
                PositionListener callback = (PositionListener) this.fourth;
                if (controller.castSession != null && controller.remoteMediaClient != null) {
                    MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
                    metadata.putString(MediaMetadata.KEY_TITLE, title);
                    MediaInfo mediaInfo = new MediaInfo.Builder(path)
                            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                            .setContentType("video/*")
                            .setMetadata(metadata)
                            .build();
                    AppContext.post(new ActionRunnable(4, controller, mediaInfo));
                    // True is reported right after posting, without waiting for the load result.
                    callback.onResult(true);
                } else {
                    callback.onResult(false);
                }
                return;
            }
            // Any kind other than 0 passes the four slots on to MraidJsLoader$downloadJs$1$2.b.
            default: {
                MraidJsLoader$downloadJs$1$2.b(
                        (AssetDownloadListener.DownloadError) this.first,
                        (DownloadRequest) this.second,
                        (AdPayload) this.third,
                        (File) this.fourth
                );
                return;
            }
        }
    }
}
