/*
 * Runnable that seeks cast playback to a fixed position, using the RemoteMediaClient of the
 * GoogleCastController held by a CastDeviceImpl.
 */
package app.cast2;

import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class SeekTask implements Runnable {
    public final CastDeviceImpl controller;
    public final long position;

    public SeekTask(CastDeviceImpl controller, long position) {
        this.controller = controller;
        this.position = position;
    }

    @Override
    public final void run() {
        GoogleCastController castController = this.controller.controller;
        // With no controller or no current media client the seek is dropped and nothing is
        // reported.
        if (castController != null) {
            RemoteMediaClient client = castController.remoteMediaClient;
            if (client != null) {
                // position is passed unchanged; MediaSeekOptions takes it in milliseconds.
                MediaSeekOptions options = new MediaSeekOptions.Builder().setPosition(position).build();
                client.seek(options);
            }
        }
    }
}
