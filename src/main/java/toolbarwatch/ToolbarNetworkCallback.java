package toolbarwatch;

import network.NetworkUpdateCallback;
import networkevents.NetworkUpdateEvent;

import ora.lib.toolbar.service.ToolbarService;

/**
 * Hands each traffic sample to the toolbar service, which shows the larger rate with the upload
 * or download icon (lastOnTime holds the upload rate, lastOffTime the download rate).
 */
public final class ToolbarNetworkCallback implements NetworkUpdateCallback {
    public final ToolbarService service;

    public ToolbarNetworkCallback(ToolbarService service) {
        this.service = service;
    }

    @Override
    public void onNetworkUpdate(NetworkUpdateEvent event) {
        // The notification is rebuilt on the service's main handler, not the sampler's thread.
        service.mainHandler.post(() -> {
            ToolbarService.lastOnTime = event.uploadSpeed;
            ToolbarService.lastOffTime = event.downloadSpeed;
            service.refreshNotification();
        });
    }
}
