/*
 * Receives network update events, logs each one and forwards it to the toolbar service's main
 * handler as a NetworkUpdateRunnable.
 */
package toolbar;

import network.NetworkUpdateCallback;

import networkevents.NetworkUpdateEvent;

import ora.browser.toolbar.OraBrowserToolbarService;

import runnables.NetworkUpdateRunnable;

public final class NetworkUpdateListener implements NetworkUpdateCallback {

    public final OraBrowserToolbarService service;

    public NetworkUpdateListener(OraBrowserToolbarService service) {
        this.service = service;
    }

    @Override // NetworkUpdateCallback
    public void onNetworkUpdate(NetworkUpdateEvent callback) {
        OraBrowserToolbarService.logger.debug("==> update NetworkUpdateEvent");
        // The event is processed when the handler's looper runs the runnable, not on the thread
        // that delivered the callback.
        service.mainHandler.post(new NetworkUpdateRunnable(4, service, callback));
    }
}
