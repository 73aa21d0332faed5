/*
 * Sends one image to the cast receiver. If CastImageController has both a session and a media
 * client, it builds a photo MediaInfo whose content type comes from the path's extension. It posts
 * that through AppContext.post in an EventTask of kind 5 and reports true; otherwise it reports
 * false.
 */
package app.cast2;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;

import app.cast.TransportUriCallback;
import app.core3.AppContext;
import app.media3.EventTask;
import castcore.PositionListener;

public final class ImageCastTask implements Runnable {
    public final CastImageController controller;
    public final String titleKey;
    public final String path;
    public final PositionListener callback;

    public ImageCastTask(CastImageController controller, String path, TransportUriCallback callback) {
        this.controller = controller;
        // The title put into the metadata is this fixed string, not a value taken from the path.
        this.titleKey = "title";
        this.path = path;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String type;
        if (controller.castSession != null && controller.remoteMediaClient != null) {
            MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_PHOTO);
            metadata.putString(MediaMetadata.KEY_TITLE, titleKey);
            String url = path.toLowerCase();
            if (!url.endsWith(".jpg") && !url.endsWith(".jpeg")) {
                if (url.endsWith(".png")) {
                    type = "image/png";
                } else if (url.endsWith(".gif")) {
                    type = "image/gif";
                } else if (url.endsWith(".bmp")) {
                    type = "image/bmp";
                } else if (url.endsWith(".webp")) {
                    type = "image/webp";
                } else {
                    type = "image/*";
                }
            } else {
                type = "image/jpeg";
            }

            // Stream type is NONE here, unlike the buffered movie load in CastLoadTask.
            MediaInfo mediaInfo = new MediaInfo.Builder(path).setStreamType(MediaInfo.STREAM_TYPE_NONE).setContentType(type).setMetadata(metadata).build();
            AppContext.post(new EventTask(5, controller, mediaInfo));
            callback.onResult(true);
        } else {
            callback.onResult(false);
        }
    }
}
