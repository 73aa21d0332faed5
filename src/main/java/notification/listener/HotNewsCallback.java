package notification.listener;

import android.text.TextUtils;

import app.notification.reminder.NewsRemindItem;
import newsfeed.NewsItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;


import java.util.List;

import news.feed.EventSink;

import notification.NotificationReminder;

import ora.lib.main.service.NotificationReminderJobIntentService;

import ora.lib.main.service.NotificationImageTarget;

/**
 * Turns the loaded hot-news list into one reminder notification, or records that there is no news.
 */
public final class HotNewsCallback implements EventSink.Callback {

    public final NotificationReminderJobIntentService service;

    public HotNewsCallback(final NotificationReminderJobIntentService service) {
        super();
        this.service = service;
    }

    @Override
    public final void onNewsLoaded(final List list, final EventSink.Result result) {
        final NotificationReminderJobIntentService service = this.service;
        // Null and empty lists both take the no-news branch.
        if (list != null && !list.isEmpty()) {
            final NewsItem item = (NewsItem) list.get(list.size() - 1);
            final String title = item.title;
            final String imageUrl = item.coverUrl;
            final boolean noImage = TextUtils.isEmpty(imageUrl);
            final String summary = item.url;
            if (noImage) {
                // Without an image the reminder is shown right away
                final NotificationReminder reminder = NotificationReminder.getInstance(service);
                final NewsRemindItem notification = new NewsRemindItem(reminder.context, title, null, summary);
                // A disabled notification is neither checked nor shown.
                if (notification.isEnabled()) {
                    final boolean canShow = notification.show();
                    // The result is recorded before the sent notification is counted.
                    notification.recordRemind(canShow);
                    if (canShow) {
                        reminder.recordSentNotification(notification);
                    }
                }
            } else {
                // Load the image first; the target shows the reminder afterwards
                final RequestBuilder request = Glide.with(service).asBitmap().load(imageUrl);
                // The image target's callback runs on the main thread.
                request.into(new NotificationImageTarget(service, title, summary, item));
            }
        } else {
            NotificationReminderJobIntentService.log.error("no hot news",
                    null);
            // Records that no news is available.
            NotificationReminder.getInstance(service).setHasNews(false);
        }
    }
}
