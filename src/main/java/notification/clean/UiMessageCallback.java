package notification.clean;

import android.os.Handler;
import android.os.Message;
import android.service.notification.StatusBarNotification;

import app.core3.Logger2;

/**
 * Runs on the main looper. Cancels notifications and redraws the summary.
 */
public final class UiMessageCallback implements Handler.Callback {

    public final NotificationCleaner cleaner;

    public UiMessageCallback(final NotificationCleaner cleaner) {
        super();
        this.cleaner = cleaner;
    }

    // Message codes: 0 canceled, 1 posted, 2 refresh, 3 reload
    @Override
    public final boolean handleMessage(final Message msg) {
        final NotificationCleaner cleaner = this.cleaner;
        final Logger2 logger = NotificationCleaner.logger;
        switch (msg.what) {
            // Code 0 comes from the worker's refresh pass, one message per intercepted active
            // notification.
            case 0: {
                logger.debug("Ui Thread received NOTIFICATION_CANCELED");
                cleaner.cancelNotification((StatusBarNotification) msg.obj);
                break;
            }
            // The worker has already stored this notification, so it is cancelled and the summary
            // is redrawn.
            case 1: {
                logger.debug("Ui Thread received NOTIFICATION_POSTED");
                cleaner.cancelNotification((StatusBarNotification) msg.obj);
                cleaner.updateSummary();
                break;
            }
            // Refresh and reload differ only on the worker. Here both just redraw.
            case 2: {
                logger.debug("Ui Thread received NOTIFICATION_REFRESH");
                cleaner.updateSummary();
                break;
            }
            case 3: {
                logger.debug("Ui Thread received NOTIFICATION_RELOAD");
                cleaner.updateSummary();
                break;
            }
        }

        // Every code, including unknown ones, counts as handled.
        return true;
    }
}
