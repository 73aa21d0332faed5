package ora.lib.wifisecurity.ui.presenter;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.Vector;

import app.base.presenter.BasePresenter;
import app.core3.Logger2;
import browser.web.file.ora.R;
import contract.WifiSecurityMainPresenterView;
import contract.WifiSecurityMainView;
import model.RiskItem;
import whitelistdata.WhiteListManager;

/**
 * Checks the connected Wi-Fi network: whether it reaches the internet (network access), whether
 * it is encrypted with WPA (authentication), whether it stops traffic at a sign-in page (SSL
 * strip) and whether a proxy sits in the way (SSL split). A network on the white list counts as
 * safe on every check.
 */
public class WifiSecurityMainPresenter extends BasePresenter<WifiSecurityMainView> implements WifiSecurityMainPresenterView {
    public static final Logger2 LOG = Logger2.forClass(WifiSecurityMainPresenter.class);

    public final Handler handler = new Handler(Looper.getMainLooper());
    public String wifiName;
    /** Set once the checks run; onStart then leaves the screen alone (it re-checks only before that). */
    public boolean scanStarted;

    @Override
    public final void onStartHook() {
        WifiSecurityMainView view = this.view;
        // The activity starts the presenter in onCreate and again in every onStart.
        if (view == null || scanStarted) {
            return;
        }
        Context context = view.getContext();
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null || !wifiManager.isWifiEnabled()) {
            view.showWifiDisabled();
            return;
        }
        if (currentWifiNetwork(context) == null) {
            view.showWifiNotAvailable();
            return;
        }
        // The network's name can only be read with location access and location on.
        if (!hasLocationAccess(context)) {
            view.showLocationNotAvailable();
            return;
        }
        wifiName = readWifiName(wifiManager);
        view.showWifiConnected(wifiName == null ? context.getString(R.string.wifi) : wifiName);
        // Location may have just been granted on the prompt; the scan has started, so this only hides it.
        view.hideLocationNotAvailable();
    }

    @Override
    public final void continueWithoutLocation() {
        WifiSecurityMainView view = this.view;
        if (view != null && !scanStarted) {
            view.showWifiConnected(view.getContext().getString(R.string.wifi));
        }
    }

    @Override
    public final void onResultAccepted() {
        WifiSecurityMainView view = this.view;
        if (view != null) {
            view.showSafeResult();
        }
    }

    @Override
    public final void startScan() {
        WifiSecurityMainView view = this.view;
        if (view == null) {
            return;
        }
        scanStarted = true;
        view.startScanAnimation();
        final Context context = view.getContext().getApplicationContext();
        new Thread(() -> {
            boolean trusted = wifiName != null && WhiteListManager.getInstance(context).isInWhiteList(wifiName);
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network network = currentWifiNetwork(context);
            NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
            LinkProperties link = network == null ? null : cm.getLinkProperties(network);
            RiskItem access = check(trusted || (caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)),
                    context, R.string.text_wifi_risk_no_network_access);
            RiskItem auth = check(trusted || isEncrypted(context), context, R.string.text_wifi_risk_not_encrypted);
            RiskItem sslStrip = check(trusted || caps == null || !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL),
                    context, R.string.text_wifi_risk_ssl_strip);
            RiskItem sslSplit = check(trusted || link == null || link.getHttpProxy() == null, context, R.string.text_wifi_risk_ssl_split);
            Vector<RiskItem> risks = new Vector<>();
            for (RiskItem item : new RiskItem[] {access, auth, sslStrip, sslSplit}) {
                if (item.state != 0) {
                    risks.add(item);
                }
            }
            handler.post(() -> {
                WifiSecurityMainView v = WifiSecurityMainPresenter.this.view;
                if (v == null) {
                    return;
                }
                v.showThreatItem0(access);
                v.showThreatItem1(auth);
                v.showThreatItem2(sslStrip);
                v.showThreatItem3(sslSplit);
                v.showCleanResult(risks);
            });
        }, "wifi-security-scan").start();
    }

    public static RiskItem check(boolean safe, Context context, int riskMessage) {
        return safe ? new RiskItem(0, null) : new RiskItem(1, context.getString(riskMessage));
    }

    public static Network currentWifiNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }
        for (Network network : cm.getAllNetworks()) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(network);
            if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return network;
            }
        }
        return null;
    }

    public static boolean hasLocationAccess(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || lm.isLocationEnabled());
    }

    @SuppressWarnings("deprecation")
    public static String readWifiName(WifiManager wifiManager) {
        WifiInfo info = wifiManager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return null;
        }
        return ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"") ? ssid.substring(1, ssid.length() - 1) : ssid;
    }

    /** WPA, WPA2 and WPA3 count as encrypted; WEP and open networks do not. */
    @SuppressWarnings("deprecation")
    public static boolean isEncrypted(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return false;
        }
        try {
            WifiInfo info = wifiManager.getConnectionInfo();
            List<ScanResult> results = wifiManager.getScanResults();
            if (info != null && results != null) {
                for (ScanResult result : results) {
                    if (result.BSSID != null && result.BSSID.equalsIgnoreCase(info.getBSSID())) {
                        String caps = result.capabilities == null ? "" : result.capabilities;
                        return caps.contains("WPA") || caps.contains("SAE") || caps.contains("RSN");
                    }
                }
            }
        } catch (SecurityException e) {
            LOG.warn("No permission to read the Wi-Fi scan results");
        }
        // Without a scan result for the network its security is unknown; it is not called a risk.
        return true;
    }
}
