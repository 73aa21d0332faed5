/*
 * Wi-Fi security scan reminder built on BaseRemindItem. It supplies the base class with an
 * eligibility check, a notification id, a type name, the notification content and a last-reminded
 * timestamp. To be eligible, the base check must pass, a Wi-Fi network must be active and
 * connected, and at least a day must have passed since the install time in the main preferences. A
 * stored user preference decides whether the reminder is enabled and falls back to a remote config
 * default; the last reminder time is read and written under one key in notification_reminder.
 */
package app.notification.reminder;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.model.NotificationInfo;
import app.remoteconfig.RemoteConfigManager2;

import browser.web.file.ora.R;

public final class WifiSecurityNotificationReminder extends BaseRemindItem {
    public WifiSecurityNotificationReminder(Context context, boolean isEnabled) {
        super(context, isEnabled);
    }

    @Override
    public final boolean isConfigEnabled() {
        // The base class check runs first; the network and install-age checks can only add further
        // conditions.
        if (!super.isConfigEnabled()) {
            return false;
        }
        Context context = this.context;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                // Only on a connected Wi-Fi network, at least one day after install
                if (activeNetworkInfo.getType() == 1 && activeNetworkInfo.isConnected()) {
                    long currentTimeMillis = System.currentTimeMillis();
                    SharedPreferences sharedPreferences = context.getSharedPreferences("main", Context.MODE_PRIVATE);
                    // 86400000 ms is 24 hours, so an install at noon passes from noon the next
                    // day. If install_time was never stored it reads as 0, the difference is the
                    // whole epoch time and the check passes.
                    if (currentTimeMillis - (sharedPreferences != null ? sharedPreferences.getLong("install_time", 0) : 0L) >= 86400000) {
                        return true;
                    }
                }
                return false;
            }
        }
        // Having no connectivity service or no active network counts as not eligible.
        return false;
    }

    @Override
    public final int getNotificationId() {
        return 230322;
    }

    @Override
    public final String getTypeName() {
        return "WifiSecurityScan";
    }

    @Override
    public final NotificationInfo createSpec() {
        Context context = this.context;
        // The body text is empty, and the scan string goes into message instead; the title field
        // is then overwritten with the feature key wifi_security.
        NotificationInfo notificationInfo = new NotificationInfo(context.getString(R.string.notification_wifi_security_new_wifi_scan), "");
        notificationInfo.message = context.getString(R.string.scan);
        notificationInfo.iconRes = R.drawable.keep_ic_notification_wifi_security_scan;
        notificationInfo.smallIconRes = R.drawable.ic_notification_small_wifi_security;
        notificationInfo.title = "wifi_security";
        return notificationInfo;
    }

    @Override
    public final long getLastRemindTime() {
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        // Returns 0 when nothing has been stored yet.
        return sharedPreferences == null ? 0L : sharedPreferences.getLong("last_remind_wifi_security_scan", 0L);
    }

    @Override
    public final boolean isEnabled() {
        boolean defaultEnabled = RemoteConfigManager2.getInstance().getBoolean("notify", "IsWifiSecurityNotificationEnabled", false);
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        // A stored remind_wifi_security_scan_enabled value overrides the remote config default,
        // which itself falls back to false.
        return sharedPreferences == null ? defaultEnabled : sharedPreferences.getBoolean("remind_wifi_security_scan_enabled", defaultEnabled);
    }

    @Override
    public final void setLastRemindTime(long time) {
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
        if (editor != null) {
            // Written with apply, so the new value is visible in memory at once while the disk
            // write happens in the background.
            editor.putLong("last_remind_wifi_security_scan", time);
            editor.apply();
        }
    }
}
