/*
 * Tracks Wi-Fi state for a cast guide screen, with registrations tied to start and stop.
 * onStartHook finishes the view if the network monitor reports an SSID change. Otherwise it reads
 * the current Wi-Fi state from WifiManager and ConnectivityManager, registers a broadcast receiver
 * and subscribes to the EventBus. Broadcasts are turned into calls to updateWifiState, which keeps
 * the last state in wifiState and calls the view only on a change. onStopHook undoes both
 * registrations, and any WifiNetworkChangedEvent closes the screen.
 */
package ora.browser.filebrowser.ui.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import cast.WifiState;
import app.core3.Logger2;
import contract.CastGuideView;
import castevent.WifiNetworkChangedEvent;
import app.base.presenter.BasePresenter;
import app.web.LinkTextUtils;
import app.cast.control.WifiNetworkMonitor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CastGuidePresenter extends BasePresenter<CastGuideView> {
    public static final Logger2 log = new Logger2("CastGuidePresenter");

    /**
     * Last state handed to the view. It starts null, so the first update always reaches the view,
     * and stop does not reset it.
     */
    public WifiState wifiState;
    /**
     * Receiver registered in onStartHook. It is cleared once onStopHook unregisters it.
     */
    public WifiStateReceiver receiver;

    @Override
    public final void onStartHook() {
        // Check ssid change
        CastGuideView guideView = view;
        if (guideView != null) {
            Context context = guideView.getContext();
            if (context != null) {
                final WifiNetworkMonitor instance = WifiNetworkMonitor.getInstance(context);
                if (instance.ssidChanged) {
                    log.debug("finish due to ssid change");
                    guideView.finish();
                    // Returning here skips both the receiver registration and the EventBus
                    // subscription, so onStopHook finds nothing to unregister.
                    return;
                }
            }
        }

        // Check wifi state
        guideView = view;
        if (guideView != null) {
            Context activity = guideView.getContext();
            WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            // Wifi is enabled
            // Check is already connected or not
            if (wifiManager.isWifiEnabled()) {
                // Connectivity manager can determine if already connected or not
                ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                // Wi-Fi enabled with no active Wi-Fi network counts as connecting. An active Wi-Fi
                // network becomes VPN when LinkTextUtils.isNetworkAvailable returns true, and
                // CONNECTED otherwise.
                if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    if (LinkTextUtils.isNetworkAvailable(activity)) {
                        updateWifiState(WifiState.VPN);
                    } else {
                        updateWifiState(WifiState.CONNECTED);
                    }
                } else {
                    updateWifiState(WifiState.CONNECTING);
                }
            } else {
                updateWifiState(WifiState.DISABLED);
            }

            // Register the wifi state receiver
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

            // A new receiver is registered on each start that gets this far and is paired with the
            // unregister in onStopHook. Because wifiState survives a stop, after a restart the
            // view is only called if the state differs from before the stop.
            receiver = new WifiStateReceiver();
            activity.registerReceiver(receiver, filter);
        }

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onStopHook() {
        // The EventBus subscription is dropped before the view check, so it ends even when the
        // view is already gone. The receiver, by contrast, is unregistered only while the view and
        // its context remain.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        CastGuideView guideView = view;
        if (guideView == null)
            return;

        if (receiver != null) {
            Context activity = guideView.getContext();
            if (activity != null) {
                activity.unregisterReceiver(receiver);
                receiver = null;
            }
        }
    }

    /**
     * newState must not be null, because its ordinal is read. An ordinal above 3 makes no view
     * call but is still stored in wifiState.
     */
    public final void updateWifiState(WifiState newState) {
        CastGuideView guideView = view;
        if (guideView == null)
            return;

        // Prevent unnecessary update
        if (newState == wifiState)
            return;

        // The shown view follows the state's declaration order
        switch (newState.ordinal()) {
            case 0:
                guideView.onWifiOff();
                break;
            case 1:
                guideView.onWifiConnecting();
                break;
            case 2:
                guideView.onWifiConnected();
                break;
            case 3:
                // In this presenter the fourth state is shown with onVpnActive.
                guideView.onVpnActive();
                break;
            default:
                break;
        }
        // Stored after dispatch, so the equality check compares against the last state given to
        // the view.
        wifiState = newState;
    }

    public final class WifiStateReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Broadcasts arriving after the view is gone are dropped without touching wifiState.
            CastGuideView guideView = view;
            if (guideView == null)
                return;

            if (intent == null || intent.getAction() == null)
                return;

            // handle network state change
            if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (info == null)
                    return;

                // Only DISCONNECTED and CONNECTED are handled; other states, and a disconnect
                // while in the VPN state, leave wifiState unchanged.
                if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                    // Do nothing unless currently connected
                    if (wifiState != WifiState.CONNECTED)
                        return;

                    // wifi is disconnected from current AP but still enabled
                    updateWifiState(WifiState.CONNECTING);
                } else if (info.getState().equals(NetworkInfo.State.CONNECTED)) {

                    if (LinkTextUtils.isNetworkAvailable(context)) {
                        updateWifiState(WifiState.VPN);
                    } else {
                        updateWifiState(WifiState.CONNECTED);
                    }
                }
            }

            // wifi on/off state change
            if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                // A missing extra reads as disabled and switches the view to Wi-Fi off.
                int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);

                switch (state) {
                    case WifiManager.WIFI_STATE_DISABLED:
                        updateWifiState(WifiState.DISABLED);
                        break;
                    case WifiManager.WIFI_STATE_ENABLED:
                        if (wifiState != WifiState.DISABLED)
                            return;
                        // This updates the view directly, not through updateWifiState, so
                        // wifiState stays DISABLED until a connection broadcast moves it on.
                        guideView.onWifiConnecting();
                        break;
                    default:
                        break;
                }
            }

            // handle multiple events that cause wifi change
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

                // This branch only moves to VPN or CONNECTED. With Wi-Fi off or a non-Wi-Fi active
                // network, it changes nothing.
                if (wifiManager.isWifiEnabled()) {

                    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = cm.getActiveNetworkInfo();

                    if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        if (LinkTextUtils.isNetworkAvailable(context)) {
                            updateWifiState(WifiState.VPN);
                        } else {
                            updateWifiState(WifiState.CONNECTED);
                        }
                    }
                }
            }
        }
    }

    /**
     * Delivered on the main thread. The event's content is ignored, and any network change closes
     * the guide.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiUpdate(WifiNetworkChangedEvent wifiNetworkChangedEvent) {
        log.debug("==> WifiNetworkChangedEvent");
        CastGuideView guideView = view;
        if (guideView == null)
            return;

        guideView.finish();
    }
}
