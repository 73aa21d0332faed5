/*
 * Handles broadcasts from notification action buttons. It needs a non-empty action and a
 * non-negative notification id, and otherwise does nothing. For the dismiss action it cancels that
 * notification and reports a click event that carries the notification's jump target.
 */
package ora.lib.notificationreminder.business;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import analytics.AnalyticsTracker;

import app.core3.Logger2;

import java.util.HashMap;
import java.util.Map;

public class NotificationActionReceiver extends BroadcastReceiver {
    public static final Logger2 LOG = new Logger2("NotificationActionReceiver");

    @Override
    public final void onReceive(Context context, Intent intent) {
        LOG.debug("==> onReceive");

        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }

        // The default of -1 makes a missing id fail the check below, because only ids of zero or
        // more go on.
        int notificationId = intent.getIntExtra("key_notification_id", -1);
        if (notificationId < 0) {
            return;
        }

        String jumpTo = intent.getStringExtra("key_notification_jump_to");

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Any action other than dismiss passes both checks and then has no effect.
        if (action.equals("notification_action_dismiss")) {
            notificationManager.cancel(notificationId);

            LOG.debug("dismiss notification: " + notificationId);

            AnalyticsTracker instance = AnalyticsTracker.getInstance();
            HashMap<String, String> hashMap = new HashMap<>();

            // An absent or empty jump target is recorded as the literal text "null", so the "to"
            // parameter is always filled.
            if (TextUtils.isEmpty(jumpTo)) {
                jumpTo = "null";
            }

            hashMap.put("to", jumpTo);
            instance.trackEvent("CLK_NotificationReminderDismissButton", hashMap);
        }
    }
}
