/*
 * Keeps the service in the foreground with a download notification and, from a background timer,
 * rewrites it every second with up to three running downloads and counts of downloading and
 * waiting tasks. startForeground posts it under id 1001, each tick replaces it with notify under
 * the same id, and onDestroy cancels it. A tick reads the running count from
 * DownloadTaskController, gets task ids from the DownloadTaskDao cache or a query, loads each task
 * and fills the RemoteViews held by NotificationViews. The timer field, guarded by the service's
 * own lock, stops a tick from posting after onDestroy.
 */
package ora.lib.download.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.core3.CrashReporter;
import app.core3.Logger2;
import app.device.BaseService;
import app.device.SizeFormatter;
import app.download5.DownloadTaskCursor;
import app.download5.DownloadTaskDao;

import browser.web.file.ora.R;


import compat.ColorResolver;

import download.DownloadTaskController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import model.DownloadTask;

import notification.NotificationViews;

import ora.lib.main.ui.activity.LandingActivity;

public class AppDownloadingService extends BaseService {
    public static final Logger2 LOG = new Logger2("AppDownloadingService");
    /**
     * Set in onCreate and cleared to null in onDestroy under the service's lock; a tick checks it
     * under the same lock before notify, so null means the service is being destroyed.
     */
    public Timer timer;
    /**
     * Posts to the main thread, since TimerTask.run runs on the Timer's own background thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override // app.device.BaseService
    public final BaseService.BaseBinder createBinder() {
        return new ServiceBinder(this);
    }

    @Override // app.device.BaseService
    public final void onStartService() {
        // startForegroundNotification is also called from onCreate and onStartCommand, so it runs
        // on every start; recreating an existing channel and calling startForeground again with id
        // 1001 replace what was there.
        startForegroundNotification();
    }

    public final Notification buildNotification() {
        NotificationViews normalHolder = NotificationViews.getInstance(this);
        Context normalContext = normalHolder.context;
        // Each call creates fresh RemoteViews and stores them in the NotificationViews holder,
        // replacing the views and per-task rows left by a previous tick; both layouts start with
        // only the downloading summary text.
        normalHolder.normalViews = new RemoteViews(normalContext.getPackageName(), R.layout.keep_notification_video_download_detail);
        normalHolder.normalViews.setTextViewText(R.id.keep_tv_download_summary, normalContext.getString(R.string.downloading));
        RemoteViews normalViews = normalHolder.normalViews;
        NotificationViews expandedHolder = NotificationViews.getInstance(this);
        Context expandedContext = expandedHolder.context;
        expandedHolder.expandedViews = new RemoteViews(expandedContext.getPackageName(), R.layout.keep_notification_video_download_detail_expanded);
        expandedHolder.expandedViews.setTextViewText(R.id.keep_tv_download_summary, expandedContext.getString(R.string.downloading));
        RemoteViews expandedViews = expandedHolder.expandedViews;
        // The extras route the tap to the download list, and NEW_TASK with CLEAR_TASK starts
        // LandingActivity in a cleared task.
        Intent intent = new Intent(this, LandingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).setAction("jump_feature").putExtra("from", "from_multi_downloading_notification").putExtra("from_ui", "from_multi_downloading_notification").putExtra("to_feature", "download_list");
        // A random request code keeps each built notification's PendingIntent from matching and
        // updating an earlier one; Android 12 and later require an explicit mutability flag, so
        // FLAG_IMMUTABLE is added there.
        PendingIntent contentIntent = PendingIntent.getActivity(this, new Random().nextInt(), intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);
        // The channel id must match the one created in startForegroundNotification, because on
        // Android O and later a notification on an uncreated channel is not shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "incognito_mode");
        builder.setCustomContentView(normalViews);
        builder.setCustomBigContentView(expandedViews);
        builder.setSmallIcon(R.drawable.keep_ic_downloading_for_notification);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setColor(ColorResolver.getColor(this, R.color.keep_colorPrimary));
        builder.setContentIntent(contentIntent);
        // Ongoing keeps the user from swiping the notification away while the service runs; sound
        // is turned off both here and on the channel.
        builder.setOngoing(true);
        builder.setSound(null);
        return builder.build();
    }

    public final void startForegroundNotification() {
        LOG.debug("==> startForegroundServiceNotification");
        // Channels exist only from Android O; below it the builder's channel id is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                // Low importance keeps the notification silent, and creating a channel that
                // already exists does not reset it, so repeated calls are harmless.
                NotificationChannel channel = new NotificationChannel("incognito_mode", getString(R.string.download_manager), NotificationManager.IMPORTANCE_LOW);
                channel.setSound(null, null);
                channel.enableVibration(false);
                channel.setShowBadge(false);
                notificationManager.createNotificationChannel(channel);
            }
        }
        Notification buildNotification = buildNotification();
        // startForeground can throw, for example when a foreground service may not be started from
        // the background; the failure is logged and reported instead of crashing the service.
        try {
            startForeground(1001, buildNotification);
        } catch (Exception e) {
            LOG.error("startForeground failed: " + e, null);
            CrashReporter.getInstance().reportException(e);
        }
    }

    @Override // android.app.Service
    public final void onCreate() {
        super.onCreate();
        LOG.debug("==> onCreate");
        startForegroundNotification();
        // A single Timer thread runs every tick in turn, so ticks never overlap each other.
        Timer timer = new Timer();
        this.timer = timer;
        // Checks the running downloads every second, starting after 5 seconds.
        timer.schedule(new TimerTask() {
            @Override // java.util.TimerTask, java.lang.Runnable
            public final void run() {
                AppDownloadingService appDownloadingService = AppDownloadingService.this;
                int runningTaskCount = DownloadTaskController.getInstance(appDownloadingService).getRunningTaskCount();
                AppDownloadingService.LOG.debug("==> checkAndStop, runningCount: " + runningTaskCount);
                if (runningTaskCount <= 0) {
                    // With nothing running, a runnable built from this service is posted to the
                    // main thread and the tick ends without touching the notification; the timer
                    // keeps firing.
                    appDownloadingService.handler.post(new com.applovin.impl.adview.t_2(appDownloadingService, 6));
                    return;
                }
                new HashSet<>();
                DownloadTaskDao taskStore = DownloadTaskController.getInstance(appDownloadingService).taskStore;
                long[] taskIds;
                // The ids of downloading tasks are cached by the store; they are queried only when no cache exists.
                readIds:
                {
                    // Only reading and publishing the cached array happen under stateLock. The
                    // query runs outside it, so two threads that miss the cache at once may both
                    // query, and the later result wins.
                    synchronized (taskStore.stateLock) {
                        if (taskStore.cachedIds != null) {
                            DownloadTaskDao.LOG.debug("getDownloadingTaskIds, count: " + taskStore.cachedIds.length + ", from cache: true");
                            taskIds = taskStore.cachedIds;
                            break readIds;
                        }
                    }
                    DownloadTaskDao.DownloadQuery query = new DownloadTaskDao.DownloadQuery();
                    query.stateFilter = new int[]{4, 3, 12};
                    query.sortOrder = 6;
                    ArrayList<Long> idList = new ArrayList<>();
                    // try-with-resources closes the cursor even if reading throws; an empty result
                    // becomes a zero-length array and is cached like any other.
                    try (DownloadTaskCursor cursor = taskStore.query2(query)) {
                        if (cursor.moveToFirst()) {
                            do {
                                idList.add(cursor.getId());
                            } while (cursor.moveToNext());
                        }
                    }
                    // Copying into a long[] unboxes each id in query order, so the list [7, 9]
                    // becomes the cached array {7, 9}.
                    synchronized (taskStore.stateLock) {
                        int size = idList.size();
                        long[] ids = new long[size];
                        for (int i = 0; i < size; i++) {
                            ids[i] = idList.get(i);
                        }
                        taskStore.cachedIds = ids;
                        DownloadTaskDao.LOG.debug("getDownloadingTaskIds, count: " + taskStore.cachedIds.length + ", from cache: false");
                        taskIds = taskStore.cachedIds;
                    }
                }
                ArrayList<DownloadTask> tasks = new ArrayList<>();
                if (taskIds != null && taskIds.length != 0) {
                    for (long taskId : taskIds) {
                        // Ids whose task is no longer found return null and are skipped, so tasks
                        // can hold fewer entries than taskIds.
                        DownloadTask byId = taskStore.getById(taskId);
                        if (byId != null) {
                            tasks.add(byId);
                        }
                    }
                }
                // This count is logged and shown below as the waiting part of the summary.
                int inQueueTaskCount = DownloadTaskController.getInstance(appDownloadingService).taskStore.count(new int[]{2});
                AppDownloadingService.LOG.debug("==> updateNotifications, data.size: " + tasks.size() + ", inQueueTaskCount: " + inQueueTaskCount);
                // buildNotification stores its new RemoteViews in the NotificationViews holder and
                // puts them in this notification; the steps below then fill the holder's views
                // before notify.
                Notification notification = appDownloadingService.buildNotification();
                NotificationViews views = NotificationViews.getInstance(appDownloadingService);
                // If the holder has no views yet, they are created with the same layouts and
                // summary text as in buildNotification.
                if (views.normalViews == null) {
                    Context viewsContext = views.context;
                    views.normalViews = new RemoteViews(viewsContext.getPackageName(), R.layout.keep_notification_video_download_detail);
                    views.normalViews.setTextViewText(R.id.keep_tv_download_summary, viewsContext.getString(R.string.downloading));
                }
                if (views.expandedViews == null) {
                    Context viewsContext = views.context;
                    views.expandedViews = new RemoteViews(viewsContext.getPackageName(), R.layout.keep_notification_video_download_detail_expanded);
                    views.expandedViews.setTextViewText(R.id.keep_tv_download_summary, viewsContext.getString(R.string.downloading));
                }
                Logger2 viewsLog = NotificationViews.LOG;
                viewsLog.debug("updateRemoteViews, dataList " + tasks.size());
                Context context = views.context;
                // With no loaded tasks, only the summary line shows; 0 is View.VISIBLE and 8 is
                // View.GONE.
                if (tasks.isEmpty()) {
                    views.normalViews.setTextViewText(R.id.keep_tv_download_summary, context.getString(R.string.downloading));
                    views.expandedViews.setTextViewText(R.id.keep_tv_download_summary, context.getString(R.string.downloading));
                    views.expandedViews.setViewVisibility(R.id.keep_tv_download_summary, 0);
                    views.expandedViews.setViewVisibility(R.id.keep_detail_container_1, 8);
                    views.expandedViews.setViewVisibility(R.id.keep_detail_container_2, 8);
                    views.expandedViews.setViewVisibility(R.id.keep_detail_container_3, 8);
                } else {
                    // The four arrays are indexed together, so slot i uses the i-th container,
                    // name, progress text and bar.
                    int[] containerIds = {R.id.keep_detail_container_1, R.id.keep_detail_container_2, R.id.keep_detail_container_3};
                    int[] nameIds = {R.id.keep_tv_video_name_1, R.id.keep_tv_video_name_2, R.id.keep_tv_video_name_3};
                    int[] progressTextIds = {R.id.keep_tv_download_progress_1, R.id.keep_tv_download_progress_2, R.id.keep_tv_download_progress_3};
                    int[] progressBarIds = {R.id.keep_pb_download_progress_1, R.id.keep_pb_download_progress_2, R.id.keep_pb_download_progress_3};
                    // At most three tasks are shown in the expanded view.
                    for (int i = 0; i < tasks.size() && i < 3; i++) {
                        DownloadTask task = tasks.get(i);
                        views.expandedViews.setTextViewText(nameIds[i], task.name);
                        viewsLog.debug(new StringBuilder("getName ").append(task.name).toString());
                        long downloadedSize = task.downloadedSize;
                        long totalSize = task.totalSize;
                        // Both sizes are formatted by SizeFormatter and shown as downloaded/total.
                        String downloadedText = SizeFormatter.formatSize(1, downloadedSize);
                        String totalText = SizeFormatter.formatSize(1, totalSize);
                        views.expandedViews.setTextViewText(progressTextIds[i], downloadedText + "/" + totalText);
                        int progress = (int) task.percentage;
                        // The bar's maximum is 100, so the task's percentage, cast to int, is
                        // shown on that scale.
                        views.expandedViews.setProgressBar(progressBarIds[i], 100, progress, false);
                        views.expandedViews.setViewVisibility(containerIds[i], 0);
                    }
                    // Slots beyond the task count are hidden. With two tasks, containers 1 and 2
                    // are made visible by the loop and 3 is hidden; with three or more, none is
                    // hidden.
                    if (tasks.size() == 2) {
                        viewsLog.debug("hide keep_rl_detail_3");
                        views.expandedViews.setViewVisibility(R.id.keep_detail_container_3, 8);
                    } else if (tasks.size() == 1) {
                        viewsLog.debug("hide keep_rl_detail_2 3");
                        views.expandedViews.setViewVisibility(R.id.keep_detail_container_2, 8);
                        views.expandedViews.setViewVisibility(R.id.keep_detail_container_3, 8);
                    } else if (tasks.isEmpty()) {
                        viewsLog.debug("hide keep_rl_detail_1 2 3");
                        views.expandedViews.setViewVisibility(R.id.keep_detail_container_1, 8);
                        views.expandedViews.setViewVisibility(R.id.keep_detail_container_2, 8);
                        views.expandedViews.setViewVisibility(R.id.keep_detail_container_3, 8);
                    }
                    // Once rows show, the expanded view hides its summary, and only the normal
                    // view carries the counts.
                    views.expandedViews.setViewVisibility(R.id.keep_tv_download_summary, 8);
                    // The count in the summary is the full number of downloading tasks, even when
                    // only three rows are shown.
                    int shownCount = tasks.size();
                    Resources resources = context.getResources();
                    // Each count both picks the plural form and fills the format argument; with 4
                    // downloading and 2 waiting, the two plural strings are joined by a space.
                    String quantityString = resources.getQuantityString(R.plurals.downloading_count_downloader_fgs, shownCount, shownCount);
                    String summary = inQueueTaskCount > 0
                            ? quantityString + " " + (context.getResources().getQuantityString(R.plurals.waiting_count_downloader_fgs, inQueueTaskCount, inQueueTaskCount))
                            : quantityString;
                    views.normalViews.setTextViewText(R.id.keep_tv_download_summary, summary);
                }
                NotificationManager notificationManager = (NotificationManager) appDownloadingService.getSystemService(Context.NOTIFICATION_SERVICE);
                // Locks the same monitor as onDestroy, so notify never runs after the timer is
                // cancelled and cleared; a tick that arrives later returns without posting.
                synchronized (appDownloadingService) {
                    if (appDownloadingService.timer == null) {
                        return;
                    }
                    try {
                        // Uses the same id as startForeground, so it replaces the foreground
                        // notification in place.
                        notificationManager.notify(1001, notification);
                    } catch (Exception e) {
                        AppDownloadingService.LOG.error("notify failed: " + e, null);
                        CrashReporter.getInstance().reportException(e);
                    }
                }
            }
        }, 5000L, 1000L);
    }

    @Override // android.app.Service
    public final void onDestroy() {
        LOG.debug("==> onDestroy");
        // The timer is cancelled first, so a running tick no longer posts. Then the foreground
        // notification is removed and id 1001 is cancelled explicitly.
        synchronized (this) {
            Timer timer = this.timer;
            if (timer != null) {
                timer.cancel();
                this.timer = null;
            }
        }
        stopForeground(true);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1001);
        super.onDestroy();
    }

    @Override // app.device.BaseService, android.app.Service
    public final int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        startForegroundNotification();
        // 2 is START_NOT_STICKY: if the process is killed, the system does not recreate the
        // service until it is started again.
        return 2;
    }

    /**
     * Lets a bound client reach the service instance it was created with.
     */
    public static final class ServiceBinder extends BaseService.BaseBinder {
        public final BaseService service;

        public ServiceBinder(BaseService baseService) {
            this.service = baseService;
        }

        @Override // app.device.BaseService.BaseBinder
        public final BaseService getService() {
            return this.service;
        }
    }
}
