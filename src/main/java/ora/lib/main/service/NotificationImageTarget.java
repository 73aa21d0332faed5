/*
 * Receives the outcome of a bitmap load and turns it into a news reminder. Success and failure run
 * the same steps. Each fetches the NotificationReminder for the service and builds a
 * NewsRemindItem from the stored title and content URL, with the bitmap or, on failure, null. If
 * the item is enabled it is shown and the outcome recorded, and it is recorded as a sent
 * notification only when shown. The info item is used only to name the failed load in the log.
 */
package ora.lib.main.service;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import notification.NotificationReminder;

import app.notification.reminder.NewsRemindItem;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import newsfeed.NewsItem;

public final class NotificationImageTarget extends CustomTarget<Bitmap> {

    public final NotificationReminderJobIntentService service;
    public final String title;
    public final String contentUrl;
    public final NewsItem info;

    public NotificationImageTarget(NotificationReminderJobIntentService service, String title, String contentUrl, NewsItem info) {
        this.service = service;
        this.title = title;
        this.contentUrl = contentUrl;
        this.info = info;
    }

    @Override
    public final void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> imageTransition) {
        NotificationReminderJobIntentService.log.d("onResourceReady");
        NotificationReminder reminder = NotificationReminder.getInstance(service);
        NewsRemindItem item = new NewsRemindItem(reminder.context, title, bitmap, contentUrl);
        if (item.isEnabled()) {
            boolean shouldRemind = item.show();
            // The result is recorded whether or not the reminder could be shown.
            item.recordRemind(shouldRemind);
            if (shouldRemind) {
                // Only reminders that were actually shown count as sent notifications.
                reminder.recordSentNotification(item);
            }
        }
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        NotificationReminderJobIntentService.log.e("onLoadFailed: " + info.title, null);
        // The reminder is still shown, without an image.
        NotificationReminder reminder = NotificationReminder.getInstance(service);
        NewsRemindItem item = new NewsRemindItem(reminder.context, title, null, contentUrl);
        if (item.isEnabled()) {
            boolean shouldRemind = item.show();
            item.recordRemind(shouldRemind);
            if (shouldRemind) {
                reminder.recordSentNotification(item);
            }
        }
    }

    /**
     * Nothing to release here, since the target keeps no reference to the bitmap it was given.
     */
    @Override
    public final void onLoadCleared(Drawable placeholder) {

    }
}
