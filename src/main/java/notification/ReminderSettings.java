/*
 * Reads per-feature reminder switches from the "notification_reminder" preferences, passing a
 * remote-config flag under "notify" (default false) as the default value.
 */
package notification;

import android.content.Context;

import app.core3.LogTag;

import app.remoteconfig.RemoteConfigManager2;

public final class ReminderSettings {

    public static final LogTag REMINDER_PREFS = new LogTag("notification_reminder");


    // -------------------------------------------------------------------------
    // Query methods
    // -------------------------------------------------------------------------

    public static boolean isMireRiaReminderEnabled(Context context) {
        // Java evaluates the remote flag before the preference lookup, so it is fetched on every
        // call, even when a stored value wins.
        return REMINDER_PREFS.getBooleanPreference(context, "remind_junk_clean_enabled", RemoteConfigManager2.getInstance()
                .getBoolean("notify", "IsMireRiaNotificationEnabled", false));
    }

    public static boolean isMediaCompressReminderEnabled(Context context) {
        return REMINDER_PREFS.getBooleanPreference(context, "remind_media_compress_enabled", RemoteConfigManager2.getInstance()
                .getBoolean("notify", "IsMediaCompressNotificationEnabled", false));
    }
}
