package app.notification.reminder;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import java.util.Random;

import analytics.AnalyticsTracker;
import analytics.EventParams;
import app.model.NotificationInfo;
import browser.web.file.ora.R;
import compat.ColorResolver;
import notification.NotificationHelper;
import ora.lib.main.ui.activity.LandingActivity;

/**
 * A reminder that posts the NotificationInfo its subclass builds. Each kind keeps its own last
 * remind time and is not shown again within its remind interval.
 */
public abstract class BaseRemindItem implements RemindItem {
    public final Context context;
    /** Re-posting the same reminder does not sound again while the previous one is showing. */
    public final boolean isSingleTimeNotify;

    public BaseRemindItem(Context context, boolean isSingleTimeNotify) {
        this.context = context.getApplicationContext();
        this.isSingleTimeNotify = isSingleTimeNotify;
    }

    public abstract NotificationInfo createSpec();

    /** 0 when never reminded; kinds without their own key are never throttled. */
    public long getLastRemindTime() {
        return 0L;
    }

    public void setLastRemindTime(long remindTime) {
    }

    /** One day between two reminders of the same kind unless the kind says otherwise. */
    public long getRemindIntervalMs() {
        return 86400000L;
    }

    /** Enabled, and the last reminder of this kind is older than the interval (or in the future). */
    @Override
    public boolean isConfigEnabled() {
        if (!isEnabled()) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - getLastRemindTime();
        return elapsed < 0L || elapsed >= getRemindIntervalMs();
    }

    @Override
    public boolean show() {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null || !notificationManager.areNotificationsEnabled()) {
            return false;
        }
        NotificationInfo spec = createSpec();
        if (spec == null) {
            return false;
        }
        NotificationHelper.createOptimizeReminderChannel(context);
        // Opens the landing screen, which routes to the feature named by spec.title.
        Intent intent = new Intent(context, LandingActivity.class);
        intent.setAction("jump_feature");
        intent.putExtra("from_ui", "Notification");
        intent.putExtra("to_feature", spec.title);
        if (spec.extras != null) {
            intent.putExtra("params", spec.extras);
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, new Random().nextInt(), intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteViews remoteViews = NotificationHelper.createBaseRemoteViews(R.layout.keep_notification_remind, context, spec);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "optimization_reminder_important");
        builder.setContentTitle(spec.label);
        builder.setContentText(spec.description);
        builder.setSmallIcon(spec.smallIconRes);
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);
        builder.setOnlyAlertOnce(isSingleTimeNotify);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setColor(ColorResolver.getColor(context, R.color.colorPrimary));
        builder.setWhen(System.currentTimeMillis());
        builder.setCustomContentView(remoteViews);
        builder.setCustomBigContentView(remoteViews);
        builder.setCustomHeadsUpContentView(remoteViews);
        if (spec.largeIcon != null) {
            builder.setLargeIcon(spec.largeIcon);
        }
        notificationManager.notify(getNotificationId(), builder.build());
        trackShown();
        return true;
    }

    public void trackShown() {
        AnalyticsTracker.getInstance().trackEvent("notification_reminder", EventParams.of("content_type", getTypeName()));
    }

    @Override
    public void recordRemind(boolean isShow) {
        if (isShow) {
            setLastRemindTime(System.currentTimeMillis());
        }
    }
}
