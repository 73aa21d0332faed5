/*
 * Builds the alert that follows a newly installed app, on top of AlertRemindItem. The title names
 * the app by its label. The app's own icon becomes the large icon, while the main icon is an
 * antivirus graphic. The package name travels in the spec's extras. isEnabled lets a stored local
 * switch override a remote default, and trackShown adds the package and installer to the analytics
 * event.
 */
package app.notification.reminder;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;

import analytics.AnalyticsTracker;
import app.model.NotificationInfo;
import app.remoteconfig.RemoteConfigManager2;
import browser.web.file.ora.R;
import analytics.EventParams;
import app.device.AndroidUtils;

import java.util.HashMap;

public final class SuspiciousAppRemindItem extends AlertRemindItem {
    public final String packageName;
    public final String installer;

    public SuspiciousAppRemindItem(Context context, String packageName, String installer) {
        super(context, false);
        this.packageName = packageName;
        this.installer = installer;
    }

    @Override
    public int getNotificationId() {
        return 220906;
    }

    @Override
    public String getTypeName() {
        return "SuspiciousApp";
    }

    @Override
    public boolean isEnabled() {
        boolean isAppInstallNotificationEnabled =
                RemoteConfigManager2.getInstance().getBoolean("notify", "IsAppInstallNotificationEnabled", false);
        SharedPreferences sharedPreferences = context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        return sharedPreferences != null ?
                sharedPreferences.getBoolean("remind_app_install_enabled", isAppInstallNotificationEnabled) : isAppInstallNotificationEnabled;
    }

    @Override
    public NotificationInfo createSpec() {
        CharSequence title = Html.fromHtml(context.getResources().getString(R.string.notification_title_app_installed,
                AndroidUtils.getAppLabel(context, packageName)));
        String content = "";
        NotificationInfo spec = new NotificationInfo(title, content);
        spec.message = context.getString(R.string.scan);
        PackageManager pm = context.getPackageManager();
        Drawable toolbarLogo = null;
        // If the package can't be found, for example because it was uninstalled meanwhile, the
        // exception is logged and toolbarLogo stays null.
        try {
            toolbarLogo = pm.getPackageInfo(packageName, 0).applicationInfo.loadIcon(pm);
        } catch (Exception e) {
            AndroidUtils.logger.error(null, e);
        }
        Bitmap icon = AndroidUtils.drawableToBitmap(toolbarLogo);
        // The decoded antivirus resource goes in icon and the app's icon goes in largeIcon, unlike
        // the other items, which set iconRes.
        spec.icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.keep_ic_notification_antivirus);
        spec.largeIcon = icon;
        spec.smallIconRes = R.drawable.ic_notification_small_antivirus;
        spec.title = "antivirus";
        spec.extras = new Bundle();
        // Carries the package name to whatever handles the notification tap.
        spec.extras.putString("avsa://package_name", packageName);

        return spec;
    }

    @Override
    public void trackShown() {
        AnalyticsTracker instance = AnalyticsTracker.getInstance();
        // Starts from the same content_type pair the other reminders send and adds app_package and
        // installer_package; installer may be null.
        HashMap map = EventParams.of("content_type", getTypeName());
        map.put("app_package", packageName);
        map.put("installer_package", installer);
        instance.trackEvent("notification_reminder",
                map);
    }

}
