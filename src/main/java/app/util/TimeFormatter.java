package app.util;

import android.content.Context;

import browser.web.file.ora.R;

/** Screen time for people: whole minutes, or seconds under a minute. */
public final class TimeFormatter {
    private TimeFormatter() {
    }

    public static String formatDuration(long millis, Context context) {
        long seconds = Math.max(0L, millis / 1000L);
        if (seconds < 60L) {
            return context.getString(R.string.number_secs, String.valueOf(seconds));
        }
        return context.getString(R.string.number_mins, String.valueOf(seconds / 60L));
    }
}
