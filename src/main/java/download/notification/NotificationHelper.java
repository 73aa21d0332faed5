package download.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import browser.web.file.ora.R;


import java.util.ArrayList;

import app.core3.Logger2;
import app.core3.ThreadPools;

public final class NotificationHelper {

    public static final Logger2 logger = new Logger2("NotificationHelper");

    /**
     * 保存等待显示通知的 task Id list.
     */
    public static final ArrayList<PendingNotification> pendingNotifications = new ArrayList<>();


    public static final class PendingNotification {
        public long taskId;

    }

    /**
     * Each pending task id gets its own background task. The list is cleared only after all are
     * queued, so each id is announced once per flush.
     */
    public static void flushPendingNotifications(FragmentActivity activity) {
        if (pendingNotifications.isEmpty()) {
            return;
        }

        for (PendingNotification pendingNotification : pendingNotifications) {
            InAppNotificationHelper helper = InAppNotificationHelper.getInstance();
            long taskId = pendingNotification.taskId;
            // Mode 0 announces the completed download on a background thread
            NotificationTask task = new NotificationTask(0, taskId, helper, activity);
            ThreadPools.executor.execute(task);
        }
        pendingNotifications.clear();
    }

    /**
     * Creates the download result notification channel on Android O and above.
     */
    public static void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Without a notification manager, no channel is created and the call does nothing.
            if (notificationManager != null) {
                NotificationChannel downloadChannel = new NotificationChannel("incognito_mode", context.getString(R.string.download_result_notification), NotificationManager.IMPORTANCE_LOW);
                downloadChannel.setShowBadge(false);
                downloadChannel.setSound(null, null);
                downloadChannel.enableVibration(false);
                // A shrunk outline of the one channel setting not spelled out above; like the
                // others it keeps the download result channel quiet.
                downloadChannel.enableLights(false);
                notificationManager.createNotificationChannel(downloadChannel);

            }
        }
    }


    /**
     * 根据 sourceName 取消对应的通知
     */
    public static void dismissNotificationFrom(Context context, String sourceName) {
        logger.log("dismissNotification startFrom " + sourceName);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // -1 stands for an unrecognised source and is caught by the check below.
        int notificationId = -1;

        // A null sourceName throws NullPointerException here, before the switch.
        sourceName.getClass();
        switch (sourceName) {
            case "from_unread_video_notification":
                notificationId = 1005;
                break;
            case "from_how_long_not_downloaded_notification":
                notificationId = 1007;
                break;
            case "from_website_new_video_have_updated_notification":
                notificationId = 1008;
                break;
            case "from_download_complete_notification":
                notificationId = 1003;
                break;
            case "from_download_failure_notification":
                notificationId = 1004;
                break;
            default:
                break;
        }
        // 只处理自己触发的 source
        if (notificationId < 0) {
            return;
        }
        nm.cancel(notificationId);
    }

    public static void dismissNotification(int nType, Context context) {
        // Negative ids are ignored. Zero and positive ids are cancelled as given.
        if (nType < 0) {
            return;
        }
        String msg = "dismissNotification, notificationId: " + nType;
        logger.log(msg);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(nType);
    }
}
