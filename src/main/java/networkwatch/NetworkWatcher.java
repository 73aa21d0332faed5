package networkwatch;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the default network and tells its listeners when it comes or goes. The system callback
 * is registered while at least one listener is there.
 */
public final class NetworkWatcher {
    public interface Listener {
        void onNetworkChanged();
    }

    private static volatile NetworkWatcher instance;

    public final Context context;
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            notifyListeners();
        }

        @Override
        public void onLost(Network network) {
            notifyListeners();
        }
    };

    private NetworkWatcher(Context context) {
        this.context = context.getApplicationContext();
    }

    public static NetworkWatcher getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkWatcher.class) {
                if (instance == null) {
                    instance = new NetworkWatcher(context);
                }
            }
        }
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
        if (listeners.size() == 1) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                cm.registerDefaultNetworkCallback(networkCallback);
            }
        }
    }

    public void removeListener(Listener listener) {
        if (listeners.remove(listener) && listeners.isEmpty()) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                try {
                    cm.unregisterNetworkCallback(networkCallback);
                } catch (IllegalArgumentException e) {
                    // Not registered (the system had refused it): nothing to undo.
                }
            }
        }
    }

    private void notifyListeners() {
        for (Listener listener : listeners) {
            listener.onNetworkChanged();
        }
    }
}
