/*
 * Builds the custom RemoteViews content for the incognito-mode foreground-service notification. It
 * fills the title and content text from string resources and shows or hides the logo frame
 * depending on the OS version. The singleton keeps only the application context.
 */
package app.browser.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import browser.web.file.ora.R;

public final class KeepAliveNotificationHelper {
    @SuppressLint({"StaticFieldLeak"})
    public static volatile KeepAliveNotificationHelper instance;
    public final Context context;

    public KeepAliveNotificationHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static KeepAliveNotificationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (KeepAliveNotificationHelper.class) {
                if (instance == null) {
                    instance = new KeepAliveNotificationHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * layoutId must name a layout that contains keep_tv_title, keep_tv_content and keep_fl_icon,
     * and also keep_iv_logo below Android 12. RemoteViews records these setters and applies them
     * when the notification is inflated.
     */
    public final RemoteViews createNotificationViews(int layoutId) {
        RemoteViews contentView = new RemoteViews(this.context.getPackageName(), layoutId);
        contentView.setTextViewText(R.id.keep_tv_title, this.context.getString(R.string.keep_incognito_mode_foreground_service_title));
        contentView.setTextViewText(R.id.keep_tv_content, this.context.getString(R.string.keep_incognito_mode_foreground_service_content));
        // From Android 12 on, the icon frame is hidden and the logo image is never set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            contentView.setViewVisibility(R.id.keep_fl_icon, View.GONE);
        } else {
            contentView.setImageViewResource(R.id.keep_iv_logo, R.drawable.keep_img_notification_incognito_tabs_logo);
            contentView.setViewVisibility(R.id.keep_fl_icon, View.VISIBLE);
        }
        return contentView;
    }
}
