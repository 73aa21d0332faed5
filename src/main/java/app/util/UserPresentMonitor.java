/*
 * Reacts to the device being unlocked. When the user-present broadcast arrives, it closes any
 * showing locking-screen session and, if remote config allows, queues the notification reminder
 * job. One monitor holds the application context and its inner receiver reads that context, so the
 * receiver has to be created from a monitor instance.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import app.core3.Logger2;

import app.lockscreen.LockingScreenSession;

import app.remoteconfig.RemoteConfigManager2;

import ora.lib.applock.business.lockingscreen.LockingScreenManager;
import ora.lib.main.service.NotificationReminderJobIntentService;

public final class UserPresentMonitor {

    public static final Logger2 logger = new Logger2("UserPresentMonitor");

    @SuppressLint("StaticFieldLeak")
    public static volatile UserPresentMonitor instance;

    public final Context appContext;

    public UserPresentMonitor(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Double-checked singleton: the context passed on later calls is ignored, and only the first
     * caller's application context is kept.
     */
    public static UserPresentMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (UserPresentMonitor.class) {
                if (instance == null) {
                    instance = new UserPresentMonitor(context);
                }
            }
        }
        return instance;
    }

    public final class UserPresentReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            logger.debug("==> onReceive, UserPresentReceiver");
            if (intent != null && Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                Context context1 = appContext;
                LockingScreenManager manager = LockingScreenManager.getInstance(context1);
                LockingScreenSession session = manager.session;
                if (session != null && session.isShowing()) {
                    manager.session.dismiss();
                }
                // The reminder is on unless remote config says otherwise, since true is the
                // fallback passed to getBoolean.
                if (RemoteConfigManager2.getInstance().getBoolean("notify",
                        "IsNotifyReminderWhenUserPresentEnabled", true)) {
                    Logger2 serviceLogger = NotificationReminderJobIntentService.log;
                    // enqueueWork expects one job id per service class, so this id must stay the
                    // same wherever this service is queued.
                    JobIntentService.enqueueWork(context1, NotificationReminderJobIntentService.class, 180908,
                            new Intent(context1, NotificationReminderJobIntentService.class));
                }
            }
        }
    }
}
