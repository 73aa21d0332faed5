package ora.lib.wifisecurity.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import contract.WifiSecurityMainView;
import model.RiskItem;
import model.WhiteListItem;
import whitelistdata.WhiteListManager;
import testsupport.Singletons;

/**
 * The Wi-Fi security check: on an open network the "not encrypted" check is the one risk found; once
 * the network is on the white list, the same check finds nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiSecurityMainPresenterTest {

    /** The app's singletons keep the context they were first built with: built anew for this test's app. */
    @Before
    public void resetSingletons() throws Exception {
        Class<?>[] types = {whitelistdata.WhiteListManager.class};
        Singletons.clear(types);
    }

    @Test
    public void openNetworkIsARiskUntilItIsOnTheWhiteList() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        connectToOpenWifi(context, "CafeFree");

        List<String> first = scan(context);
        assertEquals("CafeFree", connectedName);
        assertEquals(List.of(context.getString(browser.web.file.ora.R.string.text_wifi_risk_not_encrypted)), first);

        WhiteListManager.getInstance(context).add(new WhiteListItem("CafeFree"));
        assertEquals(List.of(), scan(context));
    }

    private String connectedName;

    /** Runs the check through a fresh presenter and returns the risk messages it shows. */
    private List<String> scan(Context context) throws Exception {
        List<Vector<?>> results = new ArrayList<>();
        WifiSecurityMainView view = (WifiSecurityMainView) Proxy.newProxyInstance(WifiSecurityMainView.class.getClassLoader(),
                new Class<?>[]{WifiSecurityMainView.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getContext":
                            return context;
                        case "showWifiConnected":
                            connectedName = (String) args[0];
                            return null;
                        case "showCleanResult":
                            results.add((Vector<?>) args[0]);
                            return null;
                        default:
                            return null;
                    }
                });
        WifiSecurityMainPresenter presenter = new WifiSecurityMainPresenter();
        presenter.attachView(view);
        presenter.start();
        presenter.startScan();
        // Robolectric's clock stands still here: the wait is counted in real 20 ms naps.
        for (int wait = 0; wait < 1000 && results.isEmpty(); wait++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("the check never finished", 1, results.size());
        List<String> messages = new ArrayList<>();
        for (Object item : results.get(0)) {
            messages.add(((RiskItem) item).message);
        }
        return messages;
    }

    @SuppressWarnings("deprecation")
    private static void connectToOpenWifi(Context context, String ssid) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID("02:00:00:00:00:01");
        shadowOf(wifiManager).setConnectionInfo(info);
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = "02:00:00:00:00:01";
        result.capabilities = "[ESS]";
        shadowOf(wifiManager).setScanResults(List.of(result));

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The Wi-Fi network is the only one.
        shadowOf(cm).clearAllNetworks();
        Network network = ShadowNetwork.newInstance(100);
        NetworkInfo networkInfo = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).addNetwork(network, networkInfo);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(network, caps);
    }
}
