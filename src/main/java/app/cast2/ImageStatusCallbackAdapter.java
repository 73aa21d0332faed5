/*
 * Logs the player state each time the image controller's RemoteMediaClient reports a status
 * update. Updates with no media status are skipped.
 */
package app.cast2;

import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class ImageStatusCallbackAdapter extends RemoteMediaClient.Callback {
    public final CastImageController listener;

    public ImageStatusCallbackAdapter(CastImageController listener) {
        this.listener = listener;
    }

    @Override
    public final void onStatusUpdated() {
        super.onStatusUpdated();
        CastImageController container = listener;
        // The client is read through the controller's field when the update arrives; a null media
        // status, such as before any load, logs nothing.
        if (container.remoteMediaClient.getMediaStatus() != null) {
            MediaStatus status = container.remoteMediaClient.getMediaStatus();
            String message = "==============> GoogleCastImageController > onStatusUpdated > status: "
                    + status.getPlayerState();
            CastImageController.LOGGER.log(message);
        }
    }
}
