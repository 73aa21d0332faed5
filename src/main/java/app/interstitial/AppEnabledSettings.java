package app.interstitial;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.Locale;

import app.core3.AppContext;
import app.core3.Logger2;
import app.device.AndroidUtils;
import app.util.ChannelConfig;
import app.util.CleanTimeStore;
import browser.web.file.ora.R;

/**
 * App-wide facts and small actions: build type and version, the developer defaults, region and
 * channel, the rate prompt, the default-browser check, and keeping the app's enabled setting on.
 */
public final class AppEnabledSettings {

    public static final Logger2 LOG = Logger2.create(AppEnabledSettings.class);

    /** Results shown since the rate prompt was last offered before it may be offered again. */
    private static final int RATE_PROMPT_INTERVAL = 5;

    private AppEnabledSettings() {
    }

    // ---- build ----

    /** True for a debuggable build. */
    public static boolean isDebugBuild() {
        Context context = AppContext.getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The default of the developer switches: on in a debug build. */
    public static boolean isDebugEnabled() {
        return isDebugBuild();
    }

    public static boolean isEnabled() {
        return isDebugBuild();
    }

    public static boolean isDeveloperDoorOpenedByDefault() {
        return isDebugBuild();
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LOG.error(null, e);
            return null;
        }
    }

    /** The region the developer screen fakes, else the one of the SIM or the locale. */
    public static String getRegion(Context context) {
        SharedPreferences sp = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        String fakeRegion = sp == null ? null : sp.getString("fake_region", null);
        if (!TextUtils.isEmpty(fakeRegion)) {
            return fakeRegion;
        }
        return AndroidUtils.getRegion(context);
    }

    public static String getChannel(Context context) {
        return ChannelConfig.channelId == 0 ? "global" : String.valueOf(ChannelConfig.channelId);
    }

    // ---- the app's enabled setting ----

    /**
     * Turns the app's enabled setting back on when the system left it disabled until used, so
     * its services and receivers keep working.
     */
    public static void enableApp(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            int state = pm.getApplicationEnabledSetting(context.getPackageName());
            if (state != PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
                pm.setApplicationEnabledSetting(context.getPackageName(),
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                LOG.debug("App enabled setting restored from " + state);
            }
        } catch (RuntimeException e) {
            LOG.error("Fail to set app enabled setting", e);
        }
    }

    public static void init(Context context) {
        enableApp(context);
    }

    public static void initialize(Context context) {
        enableApp(context);
    }

    public static void handleHighPriorityPush(Context context) {
        enableApp(context);
    }

    // ---- rating ----

    /**
     * Whether a task result may offer the rate prompt: never after the user rated, and only
     * after a few results since it was last offered.
     */
    public static boolean isEnabled(Context context) {
        SharedPreferences sp = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        if (sp == null || sp.getBoolean("rate_never_show", false)) {
            return false;
        }
        int shownTimes = sp.getInt("task_result_show_times", 0);
        long lastOffered = sp.getLong("operation_count_when_show_rate_dialog", -1L);
        if (lastOffered < 0) {
            return shownTimes >= 2;
        }
        return shownTimes - lastOffered >= RATE_PROMPT_INTERVAL;
    }

    /** A rating under five stars is taken as feedback; the prompt does not come back. */
    public static void handleLowRating(Context context) {
        if (context != null) {
            Toast.makeText(context, R.string.feedback_successfully, Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean isDefaultBrowser(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return info != null && info.activityInfo != null
                && context.getPackageName().equals(info.activityInfo.packageName);
    }

    // ---- formatting ----

    /** A stored Celsius value in the unit the user chose, as whole degrees ("22°"). */
    public static String formatTemperature(Context context, float celsius) {
        float value = CleanTimeStore.getTemperatureUnit(context) == 2 ? celsius * 9f / 5f + 32f : celsius;
        return String.format(Locale.getDefault(), "%.0f°", value);
    }

    /** A count put into a bucket for analytics, so events do not carry exact numbers. */
    public static String getCountRange(int count) {
        if (count <= 1) {
            return String.valueOf(Math.max(count, 0));
        }
        int[] bounds = {5, 10, 20, 50, 100};
        int lower = 2;
        for (int bound : bounds) {
            if (count <= bound) {
                return lower + "~" + bound;
            }
            lower = bound + 1;
        }
        return ">100";
    }

    public static String formatRange(int count) {
        return getCountRange(count);
    }

    // ---- waiting ----

    /** Sleeps on a worker thread; an interrupt ends the wait early and is kept for the caller. */
    public static void sleep(long millis) {
        if (millis <= 0) {
            return;
        }
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void pause(long millis) {
        sleep(millis);
    }
}
