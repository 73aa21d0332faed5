/*
 * Runnable that carries one of two background jobs, with target and extra typed as Object and cast
 * in run according to mode. In the announce path it looks the task up in the shared progress-event
 * store, builds a localized message with the task's name and posts a d8_2 job through AppContext.
 * In the rename path it moves the task's file within its directory, then updates the name in the
 * database row and in the cache, updates the stored local path and posts a FileAdded event. If the
 * new name is taken or the rename fails, it posts a PresenterRunnable with code 10 to the
 * presenter's main handler instead.
 */
package download.notification;

import model.DownloadTask;

import app.core3.AppContext;
import app.device.FileUtils;
import app.download4.DownloadTaskProgressEvents;
import app.download5.DownloadTaskDao;
import analytics.events.AnalyticsUtils;
import download.DownloadTaskController;

import android.content.ContentValues;

import androidx.fragment.app.FragmentActivity;

import browser.web.file.ora.R;

import com.applovin.impl.d8_2;

import ora.lib.oblebex.ui.presenter.WebBrowserDownloadsPresenter;

import tasks.PresenterRunnable;

import java.io.File;
import java.util.concurrent.locks.Lock;

/**
 * Mode 0 announces a completed download; any other mode renames a downloaded file.
 */
public final class NotificationTask implements Runnable {
    /**
     * Zero picks the announce branch, and every other value falls to default.
     */
    public final int mode;

    /**
     * Mode 0 expects an InAppNotificationHelper here, and other modes expect a
     * WebBrowserDownloadsPresenter; a mismatch fails with ClassCastException inside run.
     */
    public final Object target;
    public final long taskId;
    /**
     * Mode 0 expects a FragmentActivity, and other modes expect the new base name as a String.
     */
    public final Object extra;

    /**
     * Arguments come in the order mode, taskId, target, extra, which differs from the field order,
     * as in flushPendingNotifications passing (0, taskId, helper, activity).
     */
    public NotificationTask(int mode, long taskId, Object target, Object extra) {
        this.mode = mode;
        this.target = target;
        this.taskId = taskId;
        this.extra = extra;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        long taskId = this.taskId;
        Object extra = this.extra;
        Object target = this.target;
        switch (mode) {
            case 0:
                InAppNotificationHelper inAppNotificationHelper = (InAppNotificationHelper) target;
                FragmentActivity activity = (FragmentActivity) extra;
                // Throws NullPointerException here when target is null, before any lookup.
                inAppNotificationHelper.getClass();
                DownloadTaskProgressEvents downloadTaskProgressEvents = DownloadTaskProgressEvents.getInstance(AppContext.context);
                DownloadTask task = downloadTaskProgressEvents.taskStore.getById(taskId);
                // A task id unknown to the store, for example one removed before this ran, only
                // logs and shows nothing.
                if (task == null) {
                    String error = "Failed to get DownloadTaskData from task id: " + taskId + ", cancel showDownloadCompleteNotification";
                    InAppNotificationHelper.logger.log(error);
                    return;
                }
                String message = AppContext.context.getString(R.string.download_complete_with_name, task.name);
                AppContext.post(new d8_2(inAppNotificationHelper, activity, message, 2));
                return;
            default:
                WebBrowserDownloadsPresenter webBrowserDownloadsPresenter = (WebBrowserDownloadsPresenter) target;
                String baseName = (String) extra;
                DownloadTask renamingTask = webBrowserDownloadsPresenter.downloadCenter.taskStore.getById(taskId);
                File file = new File(renamingTask.localPath);
                // The builder holds the base name and a dot. If getExtension yields "mp4", base
                // name "clip" becomes "clip.mp4".
                StringBuilder nameBuilder = AnalyticsUtils.concatStrings(baseName, ".");
                String path = renamingTask.localPath;
                // When no extension is found, the task's whole name follows the dot, so "clip"
                // with name "video" gives "clip.video".
                if (path == null || (path = FileUtils.getExtension(path)) == null) {
                    path = renamingTask.name;
                }
                nameBuilder.append(path);
                String newName = nameBuilder.toString();
                // The renamed file stays in the same parent directory as the original.
                StringBuilder pathBuilder = new StringBuilder();
                pathBuilder.append(file.getParentFile());
                pathBuilder.append(File.separator);
                pathBuilder.append(newName);
                File renamedFile = new File(pathBuilder.toString());
                // Renaming happens only when no file has the new name yet; an existing file or a
                // false renameTo goes to the handler post below.
                if (!renamedFile.getAbsoluteFile().exists() && file.renameTo(renamedFile)) {
                    DownloadTaskDao taskDao = webBrowserDownloadsPresenter.downloadCenter.taskStore;
                    taskDao.getClass();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("name", newName);
                    // The name column of the download_task row is matched by _id. The cache is
                    // touched only when at least one row changed.
                    int update = taskDao.dbHelper.getWritableDatabase().update("download_task", contentValues, "_id=?", new String[]{String.valueOf(taskId)});
                    if (update > 0) {
                        Lock lock = taskDao.writeLock;
                        lock.lock();
                        try {
                            // A task absent from the cache keeps its new name only in the
                            // database.
                            DownloadTask cachedTask = taskDao.cache.get(taskId);
                            if (cachedTask != null) {
                                cachedTask.name = newName;
                            }
                        }
                        finally {
                            lock.unlock();
                        }
                    }
                    // The stored path is updated after the name, and only then is FileAdded
                    // posted, so listeners see both changes.
                    String newPath = renamedFile.getAbsolutePath();
                    DownloadTaskController downloadTaskController = webBrowserDownloadsPresenter.downloadCenter;
                    downloadTaskController.taskStore.updateLocalPath(taskId, newPath);
                    DownloadTaskController.postStatus(taskId, DownloadTaskProgressEvents.EventType.FileAdded, null);
                    return;
                }
                webBrowserDownloadsPresenter.mainHandler.post(new PresenterRunnable(webBrowserDownloadsPresenter, 10));
                return;
        }
    }
}
