package notification.listener;

import android.text.TextUtils;

import app.notification.reminder.NewsRemindItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import glideapp.GlideRequest;
import glideapp.GlideRequests;

import glideutil.Executors;

import java.util.List;

import news.feed.EventSink;

import notification.NotificationReminder;

import ora.lib.main.service.NotificationReminderJobIntentService;

import remindnotification.HotNewsNotification;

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
    public final void onLoaded(final List list, final EventSink.Result result) {
        final NotificationReminderJobIntentService service = this.service;
        // Null and empty lists both take the no-news branch.
        if (list != null && !list.isEmpty()) {
            final NewsRemindItem item = (NewsRemindItem) list.get(list.size() - 1);
            final String title = item.title;
            final String imageUrl = item.imageUrl;
            final boolean noImage = TextUtils.isEmpty(imageUrl);
            final String summary = item.summary;
            if (noImage) {
                // Without an image the reminder is shown right away
                final NotificationReminder reminder = NotificationReminder.getInstance(service);
                final HotNewsNotification notification = new HotNewsNotification(reminder.context, title, null, summary);
                // A disabled notification is neither checked nor shown.
                if (notification.isEnabled()) {
                    final boolean canShow = notification.canShow();
                    // The canShow result is stored on the notification before it is checked.
                    notification.setCanShow(canShow);
                    if (canShow) {
                        reminder.show(notification);
                    }
                }
            } else {
                // Load the image first; the target shows the reminder afterwards
                final RequestBuilder request = (GlideRequest) ((GlideRequests) Glide.getRetriever(service).get(service))
                        .asBitmap().load(imageUrl);
                // The image target's callback runs on the main-thread executor.
                request.into(new NotificationReminderJobIntentService.HotNewsImageTarget(service, title, summary, item),
                        null, request, Executors.MAIN_THREAD_EXECUTOR);
            }
        } else {
            NotificationReminderJobIntentService.log.error("no hot news",
                    null);
            // Records that no news is available.
            NotificationReminder.getInstance(service).setHasNews(false);
        }
    }
}
