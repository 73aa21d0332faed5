package ora.lib.cysarel.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppOpsManager;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.ArrayList;
import java.util.List;

import app.uiutil.DateTimeUtils;
import cysarel.model.AppUsageData;
import cysarel.model.AppUsageItem;
import usageview.AppUsageView;

@RunWith(RobolectricTestRunner.class)
public class TodayAppUsagePresenterTest {
    private static final long MINUTE = 60_000L;

    @Test
    public void todaysScreenTimeListsUserAppsLongestFirstOnceUsageAccessIsGranted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        install(context, "com.app.alpha", 0);
        install(context, "com.app.bravo", 0);
        install(context, "com.android.phone", ApplicationInfo.FLAG_SYSTEM);
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE));
        long now = System.currentTimeMillis();
        usage.addUsageStats(UsageStatsManager.INTERVAL_BEST, stats("com.app.bravo", 10 * MINUTE, now));
        usage.addUsageStats(UsageStatsManager.INTERVAL_BEST, stats("com.android.phone", 50 * MINUTE, now));
        usage.addUsageStats(UsageStatsManager.INTERVAL_BEST, stats("com.app.alpha", 30 * MINUTE, now));

        ShadowAppOpsManager appOps = shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE));
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ERRORED);
        RecordingView view = new RecordingView();
        TodayAppUsagePresenter presenter = new TodayAppUsagePresenter();
        // Without usage access nothing loads; the screen loads once the user grants it and comes back.
        presenter.attachView(view);
        presenter.start();
        awaitData(view, 200);
        assertEquals(null, view.data);

        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        presenter.start();
        awaitData(view, 10_000);
        List<String> apps = new ArrayList<>();
        for (AppUsageItem item : view.data.items) {
            apps.add(item.packageName + "=" + item.totalTime / MINUTE);
        }
        assertEquals(List.of("com.app.alpha=30", "com.app.bravo=10"), apps);
        assertEquals(40 * MINUTE, view.data.totalTime);
    }

    private static void awaitData(RecordingView view, long millis) throws InterruptedException {
        long end = System.nanoTime() + millis * 1_000_000L;
        while (view.data == null && System.nanoTime() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static android.app.usage.UsageStats stats(String app, long foreground, long now) {
        // Used until a second ago, or until midnight when the run starts less than a second after it: today, whatever
        // the hour of the run, as the presenter reads the day from its midnight on.
        long last = Math.max(now - 1000, DateTimeUtils.getStartOfDay(now));
        return ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(app)
                .setFirstTimeStamp(last - 1000).setLastTimeStamp(last).setLastTimeUsed(last)
                .setTotalTimeInForeground(foreground).build();
    }

    private static void install(Context context, String name, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.flags = flags;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    private static final class RecordingView implements AppUsageView {
        volatile AppUsageData data;

        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public void showUsageData(AppUsageData appUsageData) {
            data = appUsageData;
        }
    }
}
