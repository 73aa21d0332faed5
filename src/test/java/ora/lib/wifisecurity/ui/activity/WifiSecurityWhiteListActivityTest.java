package ora.lib.wifisecurity.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import browser.web.file.ora.R;
import model.WhiteListItem;
import testsupport.MainThread;
import testsupport.Singletons;
import whitelistdata.WhiteListManager;

/**
 * The Wi-Fi white list screen: it lists the trusted networks with their count; removing one takes
 * it off the list, so the security check judges it again.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiSecurityWhiteListActivityTest {

    /** The app's singletons keep the context they were first built with: built anew for this test's app. */
    @Before
    public void resetSingletons() throws Exception {
        Singletons.clear(WhiteListManager.class);
    }

    @Test
    public void removingANetworkTakesItOffTheWhiteList() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WhiteListManager.getInstance(context).add(new WhiteListItem("CafeFree"));
        WhiteListManager.getInstance(context).add(new WhiteListItem("HomeNet"));

        WifiSecurityWhiteListActivity activity = Robolectric.buildActivity(WifiSecurityWhiteListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_wifi_white_list);
        // The list work runs on the presenter's own threads.
        MainThread.await(() -> list.getChildCount() == 2);
        assertEquals("2", activity.countText.getText().toString());

        View cafe = null;
        for (int row = 0; row < list.getChildCount(); row++) {
            if (((TextView) list.getChildAt(row).findViewById(R.id.tv_label)).getText().toString().equals("CafeFree")) {
                cafe = list.getChildAt(row);
            }
        }
        cafe.findViewById(R.id.btn_remove).performClick();
        MainThread.await(() -> list.getChildCount() == 1);
        assertFalse(WhiteListManager.getInstance(context).isInWhiteList("CafeFree"));
        assertTrue(WhiteListManager.getInstance(context).isInWhiteList("HomeNet"));
    }

    @Test
    public void removingTheLastNetworkCountsZero() throws Exception {
        WhiteListManager.getInstance(RuntimeEnvironment.getApplication()).add(new WhiteListItem("CafeFree"));
        WifiSecurityWhiteListActivity activity = Robolectric.buildActivity(WifiSecurityWhiteListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_wifi_white_list);
        MainThread.await(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.btn_remove).performClick();
        MainThread.await(() -> activity.emptyView.getVisibility() == View.VISIBLE);
        assertEquals("0", activity.countText.getText().toString());
    }
}
