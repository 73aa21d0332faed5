package download.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import browser.web.file.ora.R;


import java.util.ArrayList;

import app.core3.Logger2;
import app.core3.ThreadPools;
import com.applovin.mediation.adapters.a_2;
import ora.lib.main.ui.activity.LandingActivity;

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
     * Tells of a finished download in the status bar while no screen of the app is in front. A tap
     * opens the downloads list at the task (LandingActivity hands the "from" extra on to the main
     * screen). It goes under its own tag, so the clearing of the task's earlier result notification
     * (id task id plus 2000, cancelled once the task completes) leaves it; a summary (a_2 case 4)
     * groups the finished downloads.
     */
    public static void showDownloadCompleteNotification(Context context, long taskId, String taskName) {
        createNotificationChannel(context);
        Intent intent = new Intent(context, LandingActivity.class);
        intent.putExtra("from", "from_download_single_complete_notification");
        intent.putExtra("download_task_id", taskId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) taskId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "incognito_mode");
        builder.setSmallIcon(R.drawable.keep_ic_vector_notification_success);
        builder.setContentTitle(context.getString(R.string.download_complete));
        builder.setContentText(taskName);
        builder.setColor(ContextCompat.getColor(context, R.color.keep_colorPrimary));
        builder.setGroup("ora_downloaded_group");
        builder.setAutoCancel(true);
        builder.setContentIntent(pendingIntent);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify("download_complete", (int) taskId, builder.build());
        new a_2(4, pendingIntent, context).run();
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
