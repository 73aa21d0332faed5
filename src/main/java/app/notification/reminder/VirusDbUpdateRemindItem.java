/*
 * Describes the virus-pattern update alert on top of AlertRemindItem. createSpec builds an
 * HTML-styled title, an Update button and antivirus icons. isEnabled depends on one remote config
 * flag, with no local preference override.
 */
package app.notification.reminder;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import app.model.NotificationInfo;
import app.remoteconfig.RemoteConfigManager2;
import browser.web.file.ora.R;

public final class VirusDbUpdateRemindItem extends AlertRemindItem {

    public VirusDbUpdateRemindItem(Context context, boolean isSingleShow) {
        super(context, isSingleShow);
    }

    @Override
    public int getNotificationId() {
        return 191120;
    }

    @Override
    public String getTypeName() {
        return "VirusDBUpdate";
    }

    @Override
    public boolean isEnabled() {
        // false is the fallback value, so the alert stays off unless the remote flag turns it on.
        return RemoteConfigManager2.getInstance().getBoolean("notify",
                "IsAntivirusPatternUpdateNotificationEnabled", false);
    }

    @Override
    public NotificationInfo createSpec() {
        Spanned title =
                Html.fromHtml(context.getResources().getString(R.string.text_notification_update_virus_pattern));
        String content = "";
        NotificationInfo spec = new NotificationInfo(title, content);
        spec.message = context.getResources().getString(R.string.update);
        // Uses a resource id for the icon, where SuspiciousAppRemindItem decodes the same drawable
        // into a bitmap.
        spec.iconRes = R.drawable.keep_ic_notification_antivirus;
        // Uses the same small icon and antivirus drawable as SuspiciousAppRemindItem.
        spec.smallIconRes = R.drawable.ic_notification_small_antivirus;
        spec.title = "virus_db_update";

        return spec;
    }

}
