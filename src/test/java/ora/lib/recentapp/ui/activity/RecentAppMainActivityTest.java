package ora.lib.recentapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import browser.web.file.ora.R;
import testsupport.MainThread;

/** Recent apps on a phone-sized screen: the grant panel shows alone until usage access is granted, then the tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class RecentAppMainActivityTest {

    @Test
    public void afterUsageAccessIsGrantedOnlyTheContentShows() throws Exception {
        AppOpsManager appOps = (AppOpsManager) RuntimeEnvironment.getApplication().getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                RuntimeEnvironment.getApplication().getPackageName(), AppOpsManager.MODE_IGNORED);
        RecentAppMainActivity activity = Robolectric.buildActivity(RecentAppMainActivity.class).setup().get();
        View grant = activity.findViewById(R.id.btn_grant);
        View pages = activity.findViewById(R.id.vp_content);
        assertTrue(grant.isShown());
        assertFalse(pages.isShown());

        grant.performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(273, request.requestCode);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity.getPackageName(),
                AppOpsManager.MODE_ALLOWED);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);

        MainThread.awaitLaidOut(() -> pages.getHeight() > 0);
        assertFalse("the Grant button stays beside the content", grant.isShown());
        assertTrue(activity.findViewById(R.id.tl_tabs).isShown());
        // With no usage recorded the page says so.
        TextView empty = activity.findViewById(R.id.v_empty);
        MainThread.awaitLaidOut(empty::isShown);
        assertEquals(activity.getString(R.string.text_no_apps), empty.getText().toString());
    }
}
