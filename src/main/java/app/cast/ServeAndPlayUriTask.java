/*
 * Runnable that hands the stored host string straight to the selected device as the transport URI.
 * It wraps the caller's callback in a DirectUriCallback, which starts playback after success.
 */
package app.cast;

import android.content.Context;


import castcore.CastDevice;
import castcore.PositionListener;

public final class ServeAndPlayUriTask implements Runnable{
     public final ThinkCastController controller;
     public final Context context;
     public final String host;
    public final PositionListener callback;

    public ServeAndPlayUriTask(ThinkCastController controller, Context context, String host, PositionListener callback) {
        this.controller = controller;
        this.context = context;
        this.host = host;
        this.callback = callback;
    }

    @Override
    public final void run() {
        CastDevice device = controller.device;
        DirectUriCallback callback1
                = new DirectUriCallback(this, callback);
        // No port or path is added here, so host must already be the full URI to play.
        device.setTransportUri(context,host, callback1);
    }
}
