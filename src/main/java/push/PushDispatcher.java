/*
 * Routes an incoming push action string to work posted on the main thread. A reminder flag first
 * triggers the high-priority handling. The action type, compared case-insensitively, then picks
 * one runnable: reminder display, ad loading, or a sale task. The return value tells whether the
 * action was recognized.
 */
package push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.compat.TaskRunnable;
import app.compat.ViewActionRunnable;
import app.core3.Logger2;
import app.interstitial.AppEnabledSettings;

import push.api.PushActionHandler;

public final class PushDispatcher implements PushActionHandler {
    public static final Logger2 logger = new Logger2("PushBroadcastHandler");
    // The browser screen logs its push handling under this name.
    public static final Logger2 LOG = logger;
    /**
     * One handler on the main looper, so every posted runnable runs on the UI thread whatever
     * thread calls handlePush.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final boolean handlePush(Context context, String actionType, boolean isReminder) {
        Handler mainHandler2 = mainHandler;
        Logger2 logger2 = logger;
        // This step runs before, and regardless of, the action match below.
        if (isReminder) {
            logger2.log("handle high priority push");
            mainHandler2.post(new ViewActionRunnable(context, 4));
            AppEnabledSettings.handleHighPriorityPush(context);
        }
        logger2.log("action: " + actionType);
        // actionType must not be null, since equalsIgnoreCase is called on it; "reminder" and
        // "notify_remind" share one runnable.
        if (actionType.equalsIgnoreCase("reminder") || actionType.equalsIgnoreCase("notify_remind")) {
            mainHandler2.post(new ReminderSettingRunnable(context, isReminder));
            return true;
        }
        if (actionType.equalsIgnoreCase("load_ads")) {
            mainHandler2.post(new LoadAdsRunnable());
            return true;
        }
        if (actionType.equalsIgnoreCase("christmas_sale")) {
            mainHandler2.post(new TaskRunnable(context, 4));
            return true;
        }
        // Unknown actions return false, though the high-priority step may already have run.
        logger2.log("Unexpected action, actionType: ".concat(actionType));
        return false;
    }
}
