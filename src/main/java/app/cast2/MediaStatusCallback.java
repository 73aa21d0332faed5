/*
 * Logs the receiver's player state on each RemoteMediaClient status update for
 * GoogleCastController, which registers one of these at every session start.
 */
package app.cast2;

import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class MediaStatusCallback extends RemoteMediaClient.Callback {
    public final GoogleCastController listener;

    public MediaStatusCallback(GoogleCastController listener) {
        this.listener = listener;
    }

    @Override
    public final void onStatusUpdated() {
        super.onStatusUpdated();
        GoogleCastController container = listener;
        // Updates that carry no media status, such as before anything is loaded, log nothing.
        if (container.remoteMediaClient.getMediaStatus() != null) {
            MediaStatus status = container.remoteMediaClient.getMediaStatus();
            String message = "==============> GoogleCastController > onStatusUpdated > status: " + status.getPlayerState();
            GoogleCastController.LOG.log(message);
        }
    }
}
