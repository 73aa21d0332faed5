/*
 * Watches the phone's Wi-Fi for the cast service screen. startWifiMonitoring reads the current
 * state once and then registers WifiStateReceiver for network, Wi-Fi and connectivity broadcasts,
 * and both paths feed setDeviceState. Attaching the view starts a PermissionRequester that
 * detaching stops, and detaching also unregisters the receiver. Between start and stop the
 * presenter is on EventBus, and a changed SSID or a WifiNetworkChangedEvent finishes the view.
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

import browser.web.file.ora.R;

import app.cast.control.WifiNetworkMonitor;

import castevent.WifiNetworkChangedEvent;

import cast.WifiState;

import contract.CastServicePresenterApi;
import contract.CastServiceView;

import app.core3.Logger2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import permission.PermissionRequester;

import app.base.presenter.BasePresenter;

import mvpview.BaseView;

import app.web.LinkTextUtils;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Maps Wi-Fi state to WifiState and tells the view only when the state changes.
 */
public class CastServicePresenter extends BasePresenter implements CastServicePresenterApi {

    public static final Logger2 LOG = new Logger2("CastServicePresenter");
    /**
     * Created in onViewAttached and stopped in onViewDetached, so it is non-null only after an
     * attach.
     */
    public PermissionRequester notifier;

    /**
     * Last state forwarded to the view; null until the first, so the first state always gets
     * through.
     */
    public WifiState deviceState;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Non-null while registered, so detach knows to unregister it.
     */
    public WifiStateReceiver wifiReceiver;

    public CastServicePresenter() {
    }

    @Override
    public final void onStartHook() {
        LOG.info("==> onStart");
        CastServiceView castView = (CastServiceView) view;
        if (castView != null) {
            Context ctx = castView.getContext();
            if (ctx != null) {
                var monitor = WifiNetworkMonitor.getInstance(ctx);
                if (monitor.ssidChanged) {
                    LOG.info("finish due to ssid change");
                    castView.finish();
                    return;
                }
            }
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onStopHook() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public final void onViewAttached(BaseView view) {
        CastServiceView castView = (CastServiceView) view;
        // Uses the view passed in, not the view field.
        notifier = new PermissionRequester(castView.getContext(), R.string.cast);
        notifier.start();
    }

    @Override
    public final void onViewDetached() {
        // Pending main-thread posts are dropped even with no view; the remaining cleanup needs the
        // view's context.
        mainHandler.removeCallbacksAndMessages(null);

        CastServiceView castView = (CastServiceView) view;
        if (castView == null) {
            return;
        }
        notifier.stop();
        if (wifiReceiver != null) {
            Context ctx = castView.getContext();
            if (ctx != null) {
                ctx.unregisterReceiver(wifiReceiver);
                // Cleared so a second detach does not unregister again; unregisterReceiver throws
                // IllegalArgumentException for a receiver that is not registered.
                wifiReceiver = null;
            }
        }
    }

    @Override
    public final void startWifiMonitoring() {
        CastServiceView castView = (CastServiceView) view;
        if (castView == null) {
            return;
        }
        var ctx = castView.getContext();

        android.net.wifi.WifiManager wifiManager = (WifiManager) ctx.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);

        // Wi-Fi off gives DISABLED; an active Wi-Fi network gives VPN when
        // LinkTextUtils.isNetworkAvailable is true and CONNECTED otherwise; anything else gives
        // CONNECTING.
        if (!wifiManager.isWifiEnabled()) {
            setDeviceState(WifiState.DISABLED);
        } else {
            ConnectivityManager connManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                if (LinkTextUtils.isNetworkAvailable(ctx)) {
                    setDeviceState(WifiState.VPN);
                } else {
                    setDeviceState(WifiState.CONNECTED);
                }
            } else {
                setDeviceState(WifiState.CONNECTING);
            }
        }
        // The Wi-Fi actions are sticky broadcasts, so registering delivers their latest intent at
        // once, and it passes through setDeviceState, where an unchanged state is dropped.
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        wifiReceiver = new WifiStateReceiver();
        // Each call registers a new receiver and stores it in the field that detach unregisters.
        ctx.registerReceiver(wifiReceiver, filter);
    }

    public final void setDeviceState(WifiState state) {
        // With no view, nothing is recorded, so a later call with the same state still reaches the
        // view. Dispatch uses ordinals, so reordering WifiState changes which view call
        // runs. Ordinal 2 and ordinals above 3 are only recorded.
        CastServiceView castView = (CastServiceView) view;
        if (castView == null) {
            return;
        }
        // Equal states are dropped: two CONNECTED reports in a row reach the view once.
        if (state == deviceState) {
            return;
        }
        // Dispatches on the declaration order of WifiState
        int ordinal = state.ordinal();
        if (ordinal == 0) {
            castView.showInitialState();
        } else if (ordinal == 1) {
            castView.refreshState();
        } else if (ordinal == 3) {
            castView.resetState();
            castView.refreshState();
        }
        deviceState = state;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiUpdate(WifiNetworkChangedEvent event) {
        LOG.info("==> WifiNetworkChangedEvent");
        CastServiceView castView = (CastServiceView) view;
        if (castView == null) {
            return;
        }
        castView.finish();
    }

    /**
     * Turns each broadcast into a WifiState with the same mapping as startWifiMonitoring, plus a
     * few transitions of its own.
     */
    public final class WifiStateReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            CastServiceView castView = (CastServiceView) view;
            // With no view, broadcasts are ignored and deviceState is left as it was.
            if (castView == null) {
                return;
            }
            if (intent == null || intent.getAction() == null) {
                return;
            }
            if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                // A missing NetworkInfo extra ends handling of this action.
                NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (networkInfo == null) {
                    return;
                }
                // A disconnect moves to CONNECTING only from CONNECTED; from VPN or DISABLED the
                // state stays.
                if (networkInfo.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                    if (deviceState == WifiState.CONNECTED) {
                        setDeviceState(WifiState.CONNECTING);
                    }
                } else if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                    if (LinkTextUtils.isNetworkAvailable(context)) {
                        setDeviceState(WifiState.VPN);
                    } else {
                        setDeviceState(WifiState.CONNECTED);
                    }
                }
            }
            // The three checks are separate ifs, but an intent carries one action, so at most one
            // branch runs.
            if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                // A missing extra counts as disabled; enabled only refreshes the view when the
                // last state was DISABLED, without changing deviceState, and enabling, disabling
                // and unknown values are ignored.
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
                switch (wifiState) {
                    case WifiManager.WIFI_STATE_DISABLED:
                        setDeviceState(WifiState.DISABLED);
                        break;
                    case WifiManager.WIFI_STATE_ENABLED:
                        if (deviceState == WifiState.DISABLED) {
                            castView.refreshState();
                        }
                        break;
                }
            }
            // Acts only when Wi-Fi is on and the active network is Wi-Fi, so losing the network
            // here never changes the state.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                var wifiManager = (WifiManager) context.getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
                if (wifiManager.isWifiEnabled()) {
                    ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

                    if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        if (LinkTextUtils.isNetworkAvailable(context)) {
                            setDeviceState(WifiState.VPN);
                        } else {
                            setDeviceState(WifiState.CONNECTED);
                        }
                    }
                }
            }
        }
    }
}
