package download;

import android.app.Activity;

import browser.web.file.ora.R;

import com.applovin.impl.ib_2;
import com.velvotra.core.BackToFrontAppOpenAdController;

import app.ui5.BaseActivity;
import app.core3.AppContext;
import app.core3.ThreadPools;
import model.DownloadTask;
import download.notification.InAppNotificationHelper;
import download.notification.NotificationHelper;

/**
 * Tells the user a download finished.
 */
public final class DownloadCompleteNotifier implements Runnable {
    public final DownloadTask task;

    public DownloadCompleteNotifier(long taskId, DownloadTask downloadTask) {
        this.task = downloadTask;
    }

    @Override
    public void run() {
        // The started activity is the one the app-open controller tracks (registered with the app).
        // If the foreground activity is a BaseActivity, the message is built from the task name
        // and handed to normalPool, off this thread.
        Activity currentActivity = BackToFrontAppOpenAdController.getInstance().currentActivity;
        if (currentActivity instanceof BaseActivity) {
            InAppNotificationHelper helper = InAppNotificationHelper.getInstance();
            BaseActivity activity = (BaseActivity) currentActivity;
            String string = activity.getString(R.string.download_complete_with_name, this.task.name);
            ThreadPools.normalPool.execute(new ib_2(helper, activity, string, 1));
            return;
        }
        String taskName = this.task.name;
        DownloadTaskController.pendingRequests.add(new DownloadTaskController.PendingRequest());
        // No screen is in front: the status bar tells now, and the first screen that resumes tells
        // in the app (its onResume flushes the pending list).
        NotificationHelper.PendingNotification pending = new NotificationHelper.PendingNotification();
        pending.taskId = this.task.id;
        NotificationHelper.pendingNotifications.add(pending);
        NotificationHelper.showDownloadCompleteNotification(AppContext.context, this.task.id, taskName);
    }
}
