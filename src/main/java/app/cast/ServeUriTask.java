/*
 * Runnable that builds the same port-8387 file URL as ServeAndPlayTask but sets it through
 * setTransportUri. TransportUriCallbackWrapper then handles the failure report or the
 * wait-and-play sequence.
 */
package app.cast;

import android.content.Context;
import android.net.Uri;


import castcore.CastDevice;
import castcore.PositionListener;

import java.io.File;

public final class ServeUriTask implements Runnable{
    public final ThinkCastController controller;
    public final Context context;
    public final String host;
    public final File file;
    public final PositionListener  callback;

    public ServeUriTask(ThinkCastController controller, Context context, String host, File file, PositionListener callback) {
        this.controller = controller;
        this.context = context;
        this.host = host;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ThinkCastController controller1 = controller;
        CastDevice device = controller.device;
        String httpUri = "http://" + host + ":8387/" + Uri.encode(file.getName());
        TransportUriCallbackWrapper callback1 = new TransportUriCallbackWrapper(controller1, callback);
        device.setTransportUri(context, httpUri, callback1);
    }
}
