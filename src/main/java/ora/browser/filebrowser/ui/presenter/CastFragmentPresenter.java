/*
 * Tracks Wi-Fi state for a cast fragment and shows the matching view. checkWifi reads the current
 * state from WifiManager and ConnectivityManager, then registers a broadcast receiver. That
 * receiver turns network-state, Wi-Fi-state and connectivity broadcasts into calls to the same
 * updateWifiState. updateWifiState keeps the last state in wifiState, which the receiver also
 * reads, and calls the view only when the state changes. The receiver stays registered until
 * onViewDetached, which unregisters it only while the view and its context are still present.
 */
package ora.browser.filebrowser.ui.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import cast.WifiState;
import app.core3.Logger2;
import contract.CastPresenter;
import contract.CastView;
import app.base.presenter.BasePresenter;
import mvpview.BaseView;
import app.web.LinkTextUtils;

public class CastFragmentPresenter extends BasePresenter implements CastPresenter {
    public static final Logger2 log = new Logger2("CastFragmentPresenter");

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Last state handed to the view. It is null until the first update, so the first call always
     * reaches the view.
     */
    public WifiState wifiState;
    /**
     * Holds the receiver registered by the latest checkWifi call. onViewDetached unregisters this
     * one and then clears the field.
     */
    public WifiStateReceiver receiver;

    @Override
    public final void onViewDetached() {
        handler.removeCallbacksAndMessages(null);

        CastView castFragmentView = (CastView) view;
        if (castFragmentView == null)
            return;

        if (receiver != null) {
            Context activity = castFragmentView.getContext();
            if (activity != null) {
                activity.unregisterReceiver(receiver);
                receiver = null;
            }
        }
    }

    @Override
    public final void onViewAttached(BaseView baseView) {
        CastView castFragmentView = (CastView) baseView;
    }

    /**
     * newState must not be null, because its ordinal is read. An ordinal above 3 makes no view
     * call but is still stored.
     */
    public final void updateWifiState(WifiState newState) {
        log.debug("==> updateWifiState: " + newState);

        CastView castFragmentView = (CastView) view;
        if (castFragmentView == null)
            return;

        // Prevent unnecessary update
        if (newState == wifiState)
            return;

        // The shown view follows the state's declaration order
        switch (newState.ordinal()) {
            case 0:
                castFragmentView.onWifiOff();
                break;
            case 1:
                castFragmentView.onWifiConnecting();
                break;
            case 2:
                castFragmentView.onWifiConnected();
                break;
            case 3:
                castFragmentView.onVpnOff();
                break;
            default:
                break;
        }
        // Stored after dispatch, so the equality check above always compares against the last
        // state given to the view.
        wifiState = newState;
    }

    @Override
    public final void checkWifi() {

        CastView castFragmentView = (CastView) view;
        if (castFragmentView == null)
            return;

        Context activity = castFragmentView.getContext();
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Wifi is enabled
        // Check is already connected or not
        if (wifiManager.isWifiEnabled()) {
            // Connectivity manager can determine if already connected or not
            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // Wi-Fi that is enabled but has no active Wi-Fi network counts as connecting; that
            // covers no network at all or another type such as mobile data. An active Wi-Fi
            // network goes to VPN when LinkTextUtils.isNetworkAvailable returns true, and to
            // CONNECTED when it returns false.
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

        // Registered after the initial state is set, so broadcasts only move on from the state
        // read above.
        receiver = new WifiStateReceiver();
        activity.registerReceiver(receiver, filter);
    }

    public final class WifiStateReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Broadcasts arriving after the view is gone are ignored, which leaves wifiState
            // unchanged.
            CastView castFragmentView = (CastView) view;
            if (castFragmentView == null)
                return;

            if (intent == null || intent.getAction() == null)
                return;

            // handle network state change
            if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (info == null)
                    return;

                // Only DISCONNECTED and CONNECTED are handled; intermediate states leave wifiState
                // as it is. A disconnect while in the VPN state is also ignored by the check
                // below.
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
                // A missing extra reads as disabled, so it switches the view to Wi-Fi off.
                int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);

                switch (state) {
                    case WifiManager.WIFI_STATE_DISABLED:
                        updateWifiState(WifiState.DISABLED);
                        break;
                    case WifiManager.WIFI_STATE_ENABLED:
                        if (wifiState != WifiState.DISABLED)
                            return;
                        // This calls the view directly instead of updateWifiState, so wifiState
                        // stays DISABLED. For example, after off then enabled, the view shows
                        // connecting while wifiState is still DISABLED, so a later CONNECTING
                        // update calls onWifiConnecting again.
                        castFragmentView.onWifiConnecting();
                        break;
                    default:
                        break;
                }
            }

            // handle multiple events that cause wifi change
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

                // This branch only moves to VPN or CONNECTED. If Wi-Fi is off or the active
                // network is not Wi-Fi, nothing changes here, and the other two actions decide the
                // state.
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
}
