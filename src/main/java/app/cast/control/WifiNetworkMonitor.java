/*
 * Keeps one shared monitor per process that remembers the last WiFi SSID seen. Its network
 * callback reads the SSID through WifiManager and compares it with the stored one. An event is
 * posted only when the network moves from one real network to a different one.
 */
package app.cast.control;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;


import org.greenrobot.eventbus.EventBus;
import app.device.ServiceStarter;
import app.core3.Logger2;
import castevent.WifiNetworkChangedEvent;

/**
 * Tracks the current WiFi SSID through a network callback. A WifiNetworkChangedEvent is posted only on a
 * switch away from a known network.
 */
public final class WifiNetworkMonitor {
    public static volatile WifiNetworkMonitor instance;
    /**
     * Starts empty. Empty or "Unknown" both mean no known network, so the next connection counts
     * as a first connection and posts no event.
     */
    public String ssid = "";
    public boolean ssidChanged = false;
    public final Context context;
    public final ConnectivityManager connectivityManager;
    public final WifiManager wifiManager;
    public final ConnectivityManager.NetworkCallback networkCallback;
    public static final Logger2 log = new Logger2("WifiNetworkMonitor");

    public WifiNetworkMonitor(Context context) {
        this.context = context;
        this.connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // WifiManager is taken from the application context rather than from the given context.
        this.wifiManager = (WifiManager) context
                .getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        this.networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                String currentSsid = getCurrentSsid();
                log.debug("WiFi network available: " + currentSsid);
                log.debug(new StringBuilder("currentSsid: ").append(ssid).toString());

                // Traces: "" to "Home" is a first connection with no event. "Home" to "Work" posts
                // the event and sets ssidChanged. "Home" to "Unknown" stores "Unknown" silently,
                // so the next real network again counts as a first connection.
                if (!currentSsid.equals(ssid)) {
                    String previousSsid = ssid;
                    ssid = currentSsid;
                    log.debug("previousSsid: " + previousSsid);

                    if (previousSsid.isEmpty() || previousSsid.equals("Unknown")) {
                        // First connection to a WiFi
                        log.debug("onWifiConnected: " + currentSsid);

                    } else {
                        // Changed to a new WiFi
                        log.debug("onWifiChanged: " + currentSsid);
                        EventBus.getDefault().post(new WifiNetworkChangedEvent());
                        ssidChanged = true;
                    }
                }
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                log.debug("WiFi network lost");
            }

            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities);

                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    log.debug("WiFi capabilities changed: " + getCurrentSsid());
                }
            }
        };
    }

    /**
     * Double-checked creation on a volatile field. The context is used only by the first call, and
     * later calls ignore their argument.
     */
    public static WifiNetworkMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (ServiceStarter.class) {
                if (instance == null) {
                    instance = new WifiNetworkMonitor(context);
                }
            }
        }
        return instance;
    }

    /**
     * Get current WiFi SSID
     */
    public String getCurrentSsid() {
        try {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null && wifiInfo.getSupplicantState() == SupplicantState.COMPLETED) {
                String ssid = wifiInfo.getSSID();
                if (ssid != null && !ssid.contains("<unknown ssid>")) {
                    // Remove quotes if present
                    return ssid.replace("\"", "");
                }
            }
        } catch (Exception e) {
            log.error("Error getting SSID", e);
        }
        return "Unknown";
    }
}
