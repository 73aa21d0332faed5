package network;

import android.content.Context;

import networkcallback.NetworkCallbackRegistry;
import networkwatch.NetworkWatcher;

/**
 * Holds the one traffic registry of the process.
 */
public final class NetworkProvider {
    private static volatile NetworkProvider instance;

    public final NetworkCallbackRegistry registry;

    private NetworkProvider(Context context) {
        this.registry = new NetworkCallbackRegistry(context);
    }

    public static NetworkProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkProvider.class) {
                if (instance == null) {
                    instance = new NetworkProvider(context);
                }
            }
        }
        return instance;
    }

    /**
     * The last callback to leave stops the sampling and the network watch.
     */
    public void removeListener(NetworkUpdateCallback callback) {
        if (registry.callbacks.remove(callback) && registry.callbacks.isEmpty()) {
            NetworkWatcher.getInstance(registry.context).removeListener(registry.watcherListener);
            registry.stop();
        }
    }
}
