package ora.lib.networktraffic.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.INetworkStatsService;
import android.net.NetworkTemplate;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import browser.web.file.ora.R;
import ora.lib.networktraffic.ui.presenter.NetworkTrafficMainPresenterTest;
import testsupport.MainThread;

/** The traffic screen on a phone-sized window: the apps that used data are listed below the chart. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NetworkTrafficMainActivityTest.AppTraffic.class, NetworkTrafficMainActivityTest.OneAppStats.class})
public class NetworkTrafficMainActivityTest {
    private static final int UID = 10123;

    /** The daily device traffic of the presenter's test, and one app that used 2 MB on each network. */
    @Implements(NetworkStatsManager.class)
    public static class AppTraffic extends NetworkTrafficMainPresenterTest.DailyTraffic {
        @Implementation
        protected NetworkStats querySummary(int networkType, String subscriberId, long start, long end) {
            return ReflectionHelpers.callConstructor(NetworkStats.class,
                    ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()),
                    ClassParameter.from(NetworkTemplate.class, null), ClassParameter.from(int.class, 0),
                    ClassParameter.from(long.class, start), ClassParameter.from(long.class, end),
                    ClassParameter.from(INetworkStatsService.class, null));
        }
    }

    @Implements(NetworkStats.class)
    public static class OneAppStats {
        private boolean read;

        @Implementation
        protected void __constructor__(Context context, NetworkTemplate template, int flags, long start, long end,
                                       INetworkStatsService service) {
        }

        @Implementation
        protected boolean hasNextBucket() {
            return !read;
        }

        @Implementation
        protected boolean getNextBucket(NetworkStats.Bucket bucket) {
            read = true;
            ReflectionHelpers.setField(bucket, "mUid", UID);
            ReflectionHelpers.setField(bucket, "mRxBytes", 2 * 1048576L);
            return true;
        }

        @Implementation
        protected void close() {
        }
    }

    @Test
    public void theAppsThatUsedDataShowBelowTheChart() throws Exception {
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        NetworkStatsManager stats = ReflectionHelpers.callConstructor(NetworkStatsManager.class,
                ClassParameter.from(Context.class, app), ClassParameter.from(INetworkStatsService.class, null));
        ((ShadowContextImpl) Shadow.extract(app.getBaseContext())).setSystemService(Context.NETWORK_STATS_SERVICE, stats);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.example.maps";
        maps.applicationInfo = new ApplicationInfo();
        maps.applicationInfo.packageName = maps.packageName;
        maps.applicationInfo.uid = UID;
        maps.applicationInfo.nonLocalizedLabel = "Maps";
        shadowOf(app.getPackageManager()).installPackage(maps);
        shadowOf(app.getPackageManager()).setPackagesForUid(UID, maps.packageName);

        NetworkTrafficMainActivity activity = Robolectric.buildActivity(NetworkTrafficMainActivity.class).setup().get();
        MainThread.awaitLaidOut(() -> activity.showingResult);
        assertEquals(1, activity.appListAdapter.getItemCount());
        assertEquals(activity.getString(R.string.text_no_apps), ((TextView) activity.emptyView).getText().toString());
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2340);
        assertTrue("no room for the app list", activity.appsRecyclerView.getHeight() > 0);
        assertEquals(1, activity.appsRecyclerView.getChildCount());
    }
}
