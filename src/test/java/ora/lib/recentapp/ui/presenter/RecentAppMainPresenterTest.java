package ora.lib.recentapp.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.Map;
import java.util.TreeMap;

import app.cache.key.CacheKey;
import app.math.DurationFormatter;
import app.ui.contract.ActivityContextView;

@RunWith(RobolectricTestRunner.class)
public class RecentAppMainPresenterTest {

    @Test
    public void countsEachUserAppsLaunchesInTheChosenSpanAndLeavesSystemAppsOut() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        install(context, "com.app.alpha", 0);
        install(context, "com.app.bravo", 0);
        install(context, "com.android.phone", ApplicationInfo.FLAG_SYSTEM);
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE));
        long now = System.currentTimeMillis();
        long t = now - 40 * 60_000L;
        // Opened long before the span: not counted.
        usage.addEvent("com.app.bravo", now - 3 * 3_600_000L, UsageEvents.Event.MOVE_TO_FOREGROUND);
        usage.addEvent("com.app.bravo", now - 3 * 3_600_000L + 1000, UsageEvents.Event.MOVE_TO_BACKGROUND);
        String[] order = {"com.app.alpha", "com.android.phone", "com.app.bravo", "com.app.alpha"};
        for (String app : order) {
            usage.addEvent(app, t += 1000, UsageEvents.Event.MOVE_TO_FOREGROUND);
            usage.addEvent(app, t += 60_000, UsageEvents.Event.MOVE_TO_BACKGROUND);
        }

        RecentAppMainPresenter presenter = new RecentAppMainPresenter();
        presenter.attachView((ActivityContextView) () -> context);
        presenter.setMode(DurationFormatter.LAST_HOUR);
        presenter.refresh();
        Map<String, Integer> launches = new TreeMap<>();
        long end = System.nanoTime() + 10_000_000_000L;
        while (launches.isEmpty() && System.nanoTime() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            for (CacheKey app : presenter.launchList.getValue()) {
                // The launch count rides in versionCode.
                launches.put(app.packageName, app.versionCode);
            }
        }
        assertEquals(Map.of("com.app.alpha", 2, "com.app.bravo", 1), launches);
    }

    private static void install(Context context, String name, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.flags = flags;
        shadowOf(context.getPackageManager()).installPackage(info);
    }
}
