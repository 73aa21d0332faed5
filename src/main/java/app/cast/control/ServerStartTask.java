/*
 * Waits after a WebPageServer has started until the device has a Wi-Fi address, then builds the
 * server's URL and posts it to the marker listener through AppContext.post.
 */
package app.cast.control;

import android.content.Context;
import android.text.TextUtils;


import app.core3.AppContext;
import app.core3.Logger2;

import network.NetworkUtils;

public final class ServerStartTask implements Runnable {
    public final Context context;
    public final WebPageServer server;
    public final WebMediaController.MarkerListener callback;

    public ServerStartTask(Context context, WebPageServer server, WebMediaController.MarkerListener callback) {
        this.context = context;
        this.server = server;
        this.callback = callback;
    }

    // Polls up to 6 times, 500 ms apart, for the device address and reports the service URL
    @Override
    public final void run() {
        Logger2 logger;
        int attempts = 6;
        String address = null;
        while (true) {
            logger = WebMediaController.log;
            if (attempts <= 0) break;
            try {
                // Each attempt sleeps first, so the earliest check comes after 500 ms and the last
                // after about 3 s; an interrupt ends the polling.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                logger.error("sleep error: " + e, null);
                break;
            }
            address = NetworkUtils.getWifiIpAddress(context);
            if (!TextUtils.isEmpty(address)) {
                String url = "http://" + address + ":" + server.getListeningPort();
                logger.info("WebPage service started successfully at: " + url);
                final String serverUrl = url;
                AppContext.post(() -> callback.onServerStarted(server, serverUrl));
                break;
            }
            attempts--;
        }
        // An empty or null address means every attempt failed or the sleep was interrupted before
        // an address was found.
        if (TextUtils.isEmpty(address)) logger.error("Fail to get address after service started", null);
    }
}
