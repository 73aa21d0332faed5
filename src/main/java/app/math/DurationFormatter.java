package app.math;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Pair;

import java.util.Calendar;
import java.util.Set;

import app.device.AndroidUtils;

import browser.web.file.ora.R;

/**
 * The time spans the recent-apps screen can show: 1 the last hour, 2 today, 3 yesterday, 4 the
 * last seven days. Gives a span's label and its start and end times.
 */
public final class DurationFormatter {

    public static final int LAST_HOUR = 1;
    public static final int TODAY = 2;
    public static final int YESTERDAY = 3;
    public static final int LAST_WEEK = 4;

    /** The presenter keeps one bound to its screen's context. */
    public final Context context;

    private Set<String> launcherPackages;

    public DurationFormatter(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The lists leave out what the user did not open as an app, as the app diary does: this app,
     * launchers, system apps and apps no longer installed.
     */
    @SuppressWarnings("unchecked")
    public synchronized boolean shouldIgnore(String packageName) {
        if (launcherPackages == null) {
            launcherPackages = AndroidUtils.getLauncherPackages(context);
        }
        return packageName == null || packageName.equals(context.getPackageName())
                || launcherPackages.contains(packageName)
                || !AndroidUtils.isAppInstalled(context, packageName)
                || AndroidUtils.isSystemApp(context, packageName);
    }

    public static String format(int range, Context context) {
        switch (range) {
            case LAST_HOUR:
                return context.getString(R.string.one_hour);
            case YESTERDAY:
                return context.getString(R.string.yesterday);
            case LAST_WEEK: {
                Pair<Long, Long> span = getTimeRange(LAST_WEEK);
                return DateUtils.formatDateRange(context, span.first, span.second, DateUtils.FORMAT_ABBREV_MONTH);
            }
            case TODAY:
            default:
                return context.getString(R.string.today);
        }
    }

    /** Start and end (ms) of the span; no span chosen yet means today. */
    public static Pair<Long, Long> getTimeRange(Integer range) {
        long now = System.currentTimeMillis();
        Calendar midnight = Calendar.getInstance();
        midnight.setTimeInMillis(now);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long startOfToday = midnight.getTimeInMillis();
        int value = range == null ? TODAY : range;
        switch (value) {
            case LAST_HOUR:
                return new Pair<>(now - DateUtils.HOUR_IN_MILLIS, now);
            case YESTERDAY:
                midnight.add(Calendar.DAY_OF_YEAR, -1);
                return new Pair<>(midnight.getTimeInMillis(), startOfToday);
            case LAST_WEEK:
                return new Pair<>(now - DateUtils.WEEK_IN_MILLIS, now);
            case TODAY:
            default:
                return new Pair<>(startOfToday, now);
        }
    }
}
