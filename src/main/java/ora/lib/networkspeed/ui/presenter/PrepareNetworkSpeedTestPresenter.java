package ora.lib.networkspeed.ui.presenter;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import app.base.presenter.BasePresenter;
import app.speedtest.NetworkSpeedTester;
import app.speedtest.SpeedTestListener2;
import browser.web.file.ora.R;
import contract.PrepareNetworkSpeedTestContract;
import contract.PrepareNetworkSpeedTestView;
import display.model.ServiceHolder;
import mvpview.BaseView;
import permission.PermissionRequester;

/**
 * Gets the speed test ready: asks for location (Android shows the Wi-Fi name only with it), follows
 * the network, and looks up the public IP and country through the tester's trace.
 */
public class PrepareNetworkSpeedTestPresenter extends BasePresenter implements PrepareNetworkSpeedTestContract {
    private static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    public final Handler handler = new Handler(Looper.getMainLooper());
    public PermissionRequester permissionRequester;
    public ConnectivityManager connectivityManager;
    public ConnectivityManager.NetworkCallback networkCallback;
    private boolean permissionAsked;

    @Override
    public void onViewAttached(BaseView view) {
        Context context = view.getContext();
        permissionRequester = new PermissionRequester(context, R.string.title_network_speed_test);
        permissionRequester.register();
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** Asks once per screen; the answer goes to the view. */
    @Override
    public void onStartHook() {
        if (permissionAsked || view == null) {
            return;
        }
        permissionAsked = true;
        permissionRequester.requestPermissions(LOCATION_PERMISSIONS, granted -> {
            PrepareNetworkSpeedTestView view = (PrepareNetworkSpeedTestView) this.view;
            if (view != null) {
                view.onReadyResult(granted);
            }
        }, true, false);
    }

    @Override
    public void onViewDetached() {
        if (networkCallback != null && connectivityManager != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
        NetworkSpeedTester.getInstance().listener = null;
        handler.removeCallbacksAndMessages(null);
        permissionRequester.release();
    }

    @Override
    public void checkNetwork() {
        reportNetwork();
        if (networkCallback == null && connectivityManager != null) {
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    handler.post(PrepareNetworkSpeedTestPresenter.this::reportNetwork);
                }

                @Override
                public void onLost(Network network) {
                    handler.post(PrepareNetworkSpeedTestPresenter.this::reportNetwork);
                }
            };
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
        }
    }

    private void reportNetwork() {
        PrepareNetworkSpeedTestView view = (PrepareNetworkSpeedTestView) this.view;
        if (view == null) {
            return;
        }
        Network network = connectivityManager == null ? null : connectivityManager.getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : connectivityManager.getNetworkCapabilities(network);
        if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            view.onWifiConnected(wifiName(view.getContext()));
        } else {
            view.onNetworkChanged();
        }
    }

    /** The SSID without its quotes; "<unknown ssid>" when Android withholds it. */
    private static String wifiName(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null) {
            return WifiManager.UNKNOWN_SSID;
        }
        return ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"") ? ssid.substring(1, ssid.length() - 1) : ssid;
    }

    @Override
    public void loadIpInfo() {
        if (view == null) {
            return;
        }
        NetworkSpeedTester tester = NetworkSpeedTester.getInstance();
        tester.listener = new SpeedTestListener2() {
            @Override
            public void onTestResult(ServiceHolder result) {
                PrepareNetworkSpeedTestView view = (PrepareNetworkSpeedTestView) PrepareNetworkSpeedTestPresenter.this.view;
                if (view == null) {
                    return;
                }
                String unknown = view.getContext().getString(R.string.text_unknown);
                view.showIpAddress(result.notifier != null ? (String) result.notifier : unknown);
                if (result.appContext != null) {
                    view.showLocation((String) result.appContext, true);
                } else {
                    view.showLocation(unknown, false);
                }
            }

            @Override
            public void onTestFinished() {
                // The trace failed after its retries.
                PrepareNetworkSpeedTestView view = (PrepareNetworkSpeedTestView) PrepareNetworkSpeedTestPresenter.this.view;
                if (view != null) {
                    String unknown = view.getContext().getString(R.string.text_unknown);
                    view.showIpAddress(unknown);
                    view.showLocation(unknown, false);
                }
            }
        };
        tester.startTrace();
    }
}
