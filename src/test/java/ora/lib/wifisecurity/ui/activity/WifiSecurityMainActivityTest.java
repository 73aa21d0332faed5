package ora.lib.wifisecurity.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import browser.web.file.ora.R;
import ora.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;
import testsupport.MainThread;
import testsupport.Singletons;

/**
 * The Wi-Fi security check without location access: the screen asks for it; "still use" goes on
 * with the check, under the plain name "Wi-Fi" since the network's own name can't be read; the
 * network reaches no internet, and the risk view lists that. Each state shows alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class WifiSecurityMainActivityTest {

    /** The app's singletons keep the context they were first built with: built anew for this test's app. */
    @Before
    public void resetSingletons() throws Exception {
        Singletons.clear(whitelistdata.WhiteListManager.class);
    }

    @Test
    @SuppressWarnings("deprecation")
    public void stillUseGoesOnWithoutLocationAndTheRisksAreListed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).clearAllNetworks();
        Network network = ShadowNetwork.newInstance(100);
        shadowOf(cm).addNetwork(network, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(network, caps);
        // The scan animations run on endlessly.
        ShadowChoreographer.setPaused(true);

        WifiSecurityMainActivity activity = Robolectric.buildActivity(WifiSecurityMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.btn_still_use).isShown());
        assertFalse(activity.flipper.isShown());
        assertFalse(activity.findViewById(R.id.btn_enable_wifi).isShown());

        activity.findViewById(R.id.btn_still_use).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.locationNotAvailableView.getVisibility());
        assertEquals(context.getString(R.string.wifi), activity.wifiNameText.getText().toString());
        assertTrue(((WifiSecurityMainPresenter) activity.presenterDelegate.getPresenter()).scanStarted);

        RecyclerView risks = activity.riskResultView.findViewById(R.id.rv_risks);
        MainThread.awaitLaidOut(() -> risks.getChildCount() > 0);
        assertEquals(context.getString(R.string.text_wifi_risk_no_network_access),
                ((TextView) risks.getChildAt(0).findViewById(R.id.tv_risk_message)).getText().toString());
        assertTrue(risks.isShown() && risks.getHeight() > 0);
        assertTrue(activity.findViewById(R.id.btn_change_wifi).isShown());
        // The safe result and the prompts of the other states are not shown with the risks.
        for (int id : new int[]{R.id.tv_success, R.id.iv_ok, R.id.btn_enable_wifi, R.id.tv_wifi_not_available_tip,
                R.id.btn_enable_location, R.id.btn_still_use}) {
            assertFalse(activity.findViewById(id).isShown());
        }
    }
}
