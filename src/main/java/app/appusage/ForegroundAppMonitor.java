/*
 * Polls which app is in the foreground and chooses how to find it. start schedules a
 * TopTaskUpdateTask every 200 ms on a single-thread executor. Each tick calls getTaskInfo, which
 * re-checks usage access at most once a second and then asks either the usage-stats provider or
 * the running-process provider. The constructor creates the shared AppUsageController once per
 * process. The access result, the check time and the uid live in that controller's static fields,
 * so every monitor shares them.
 */
package app.appusage;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.SystemClock;


import app.core3.CrashReporter;
import app.core3.Logger2;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Foreground app monitor engine. Uses usage stats when usage access is granted,
 * otherwise the running app processes.
 */
public final class ForegroundAppMonitor {

    public final static Logger2 log = Logger2.forClass(ForegroundAppMonitor.class);
    public final static Logger2 logger = log;

    @SuppressLint("StaticFieldLeak") public static ForegroundAppMonitor instance;

    /**
     * Marker type for the receiver of package changes; TopTaskUpdateTask casts it to
     * AppLockManager.
     */
    public interface TaskFilter {
    }

    /**
     * Returns the current foreground TaskInfo, or null when none can be found.
     */
    public interface TaskInfoProvider {
        TaskInfo getTaskInfo();
    }

    public final Context appContext;
    public ScheduledExecutorService executor;
    public ScheduledFuture<?> scheduledTask;
    /**
     * Last package the filter accepted. It starts empty, and stop resets it to null so that the
     * first package seen after a restart is reported.
     */
    public String lastPackageName = "";
    public TaskFilter filter;

    public final ActivityManager activityManager;
    public final AppUsageController usageController;

    /**
     * Takes the first process with foreground importance; its pkgList gives the top package, and
     * its last entry gives the base package. Example: pkgList [com.android.providers.applications,
     * x.y] starts at index 1, so both names are x.y.
     */
    public final TaskInfoProvider runningProcessProvider = new TaskInfoProvider() {
        @Override
        public TaskInfo getTaskInfo() {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos =
                    activityManager.getRunningAppProcesses();
            if (runningAppProcessInfos != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfos) {
                    if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        String[] packages = appProcess.pkgList;
                        // Skip the applications provider package when it is listed first
                        int start = packages[0].equalsIgnoreCase("com.android.providers.applications") ? 1 : 0;
                        if (packages.length > start) {
                            return new TaskInfo(packages[start], packages[packages.length - 1], null);
                        }
                    }
                }
            } else {
                logger.verbose("runningAppProcessInfos is null!", null);
            }
            // Null when the process list is null or no foreground process has a package after the
            // skipped entry.
            return null;
        }
    };

    /**
     * Replays the usage events of the last minute and keeps the most recent app moved to the
     * foreground. That app is cleared again if it later moved to the background.
     */
    public final TaskInfoProvider usageStatsProvider = new TaskInfoProvider() {
        @Override
        public TaskInfo getTaskInfo() {
            AppUsageController controller = usageController;
            Logger2 controllerLogger = AppUsageController.logger;
            controllerLogger.debug("==> getTopTaskInfo");
            long now = System.currentTimeMillis();
            // Last foreground app among the usage events of the past minute
            UsageEvents events = controller.usageStatsManager.queryEvents(now - 60000L, now);
            TaskInfo taskInfo = null;
            String packageName = null;
            String className = null;
            if (events != null) {
                // One Event object is reused and refilled by each getNextEvent call.
                UsageEvents.Event event = new UsageEvents.Event();
                while (events.hasNextEvent()) {
                    if (events.getNextEvent(event)) {
                        if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                            packageName = event.getPackageName();
                            className = event.getClassName();
                        } else if (event.getEventType() == UsageEvents.Event.MOVE_TO_BACKGROUND
                                && event.getPackageName().equals(packageName)) {
                            // Only the latest foreground package is tracked. Events A foreground,
                            // B foreground, B background therefore end with null rather than A.
                            packageName = null;
                        }
                    }
                }
            }
            if (packageName != null) {
                controllerLogger.debug("packageName: ".concat(packageName));
                taskInfo = new TaskInfo(packageName, null, className);
            }
            if (taskInfo != null) {
                logger.debug(new StringBuilder("getTopPackageName: ").append(taskInfo.packageName).toString());
            }
            return taskInfo;
        }
    };

    /**
     * Double-checked locking on the controller class makes one AppUsageController per process;
     * later monitors reuse it and its UsageStatsManager.
     */
    public ForegroundAppMonitor(Context context) {
        appContext = context.getApplicationContext();
        if (AppUsageController.instance == null) {
            synchronized (AppUsageController.class) {
                if (AppUsageController.instance == null) {
                    AppUsageController controller = new AppUsageController();
                    AppUsageController.appContext = appContext.getApplicationContext();
                    //noinspection WrongConstant
                    controller.usageStatsManager = (UsageStatsManager) appContext.getSystemService(Context.USAGE_STATS_SERVICE);
                    AppUsageController.instance = controller;
                }
            }
        }
        usageController = AppUsageController.instance;
        activityManager = (ActivityManager)appContext.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * Throttles the permission check. With lastCheckTime 5000 and elapsedRealtime 5400, the
     * difference of 400 is below 1000, so the cached hasUsageAccess is used.
     */
    public TaskInfo getTaskInfo() {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Re-check the usage access permission at most once a second
        if (elapsedRealtime - AppUsageController.lastCheckTime >= 1000L) {
            AppUsageController.lastCheckTime = elapsedRealtime;
            Context context = appContext;
            // The uid is looked up once. A failed lookup is reported and left at -1, so it is
            // retried at the next check, and meanwhile access counts as false.
            if (AppUsageController.uid < 0) {
                try {
                    AppUsageController.uid = AppUsageController.appContext.getPackageManager()
                            .getApplicationInfo(context.getPackageName(), 0).uid;
                } catch (Exception e) {
                    CrashReporter.getInstance().reportException(e);
                }
            }
            if (AppUsageController.uid >= 0) {
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                // A result of 0 (AppOpsManager.MODE_ALLOWED) enables usage-stats mode. If
                // AppOpsManager is unavailable, the previous result is kept.
                if (appOpsManager != null) {
                    AppUsageController.hasUsageAccess = appOpsManager.checkOpNoThrow("android:get_usage_stats",
                            AppUsageController.uid, context.getPackageName()) == 0;
                }
            } else {
                AppUsageController.hasUsageAccess = false;
            }
        }

        TaskInfo taskInfo = null;
        TaskInfoProvider taskInfoProvider;
        // Without usage access, the running process list is used instead.
        if (AppUsageController.hasUsageAccess) {
            logger.info("Start AppUsage Mode");
            taskInfoProvider = usageStatsProvider;
        } else {
            logger.warn("No usage access permission, startScanning RunningAppProcess Mode", null);
            taskInfoProvider = runningProcessProvider;
        }
        taskInfo = taskInfoProvider.getTaskInfo();

        if (taskInfo != null) {
            logger.verbose("topPackageName : " + taskInfo.packageName, null);
            logger.verbose("basePackageName: " + taskInfo.basePackageName, null);
        } else {
            logger.verbose("null taskInfo", null);
        }
        return taskInfo;
    }

    /**
     * Cancels any running schedule, with interruption, before scheduling again. The executor is
     * reused across restarts, and the first tick runs at once.
     */
    public void start() {
        int frequency = 200;
        log.info("Start Scheduler Engine, frequency: " + frequency);
        Future<?> task = scheduledTask;
        if (task != null) {
            task.cancel(true);
        }
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
        scheduledTask = executor.scheduleAtFixedRate(new TopTaskUpdateTask(this), 0, frequency, TimeUnit.MILLISECONDS);
    }

    /**
     * Cancels the tick with interruption and keeps the executor for a later start.
     */
    public void stop() {
        Future<?> task = scheduledTask;
        if (task != null) {
            task.cancel(true);
            scheduledTask = null;
        }
        lastPackageName = null;
    }
}
