package network;

import networkevents.NetworkUpdateEvent;

/**
 * Told the device's current upload and download rates, about once a second while registered.
 */
public interface NetworkUpdateCallback {
    void onNetworkUpdate(NetworkUpdateEvent event);
}
