/*
 * Starts app services while coping with Android's limits on background starts.
 * startServiceInternal picks a path by API level and mode. Below API 26 it does a plain
 * startService. For foreground starts, startForegroundServiceWithFallback tries a direct start,
 * then an exact alarm, and registers a token with a 10-second timeout. For background starts, it
 * starts directly when the app is a notification listener, when its resident service runs in the
 * foreground, or when the app is in the foreground; otherwise it first brings the resident service
 * into the foreground. Results arrive through StartCallback, and a process-wide singleton's
 * handler thread runs the timeouts.
 */
package app.device;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.PowerManager;

import androidx.core.app.NotificationManagerCompat;

import ads.admob.ObjectCallbackAdapter;
import compat.ColorResolver;
import app.ads.BooleanStrings;
import app.core3.CrashReporter;
import app.core3.Logger2;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceStarter {

    public static final Logger2 LOG = new Logger2(ServiceStarter.class.getSimpleName());

    /**
     * Written under double-checked locking in getInstance, and volatile so other threads never see
     * a half-built object. ForegroundServiceConnection reads it directly, so getInstance must have
     * run first.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile ServiceStarter instance;

    public final Context appContext;
    public final ActivityManager activityManager;
    /**
     * Backed by a dedicated HandlerThread, so start timeouts do not depend on the main thread.
     */
    public final Handler handler;
    /**
     * Stays null until assigned from outside. While it is null, background starts that need the
     * resident service fail.
     */
    public Class<? extends BaseService> residentServiceClass;

    /**
     * Maps each start token to the ForegroundStartTask waiting for it. ForegroundTimeoutTask
     * removes entries still here after its delay.
     */
    public final ConcurrentHashMap pendingStarts = new ConcurrentHashMap();
    public interface StartCallback {

        void onResult(boolean success);
    }

    /**
     * Handles a bind whose purpose is to move the bound service into the foreground. Once
     * connected it either starts the service in the foreground and calls onSuccess, or calls
     * onFailed, and it unbinds in both cases.
     */
    public static final class ForegroundServiceConnection implements ServiceConnection {

        public final Context context;
        public final Intent intent;
        public final boolean startDirectly;

        public final BindCallback callback;

        public ForegroundServiceConnection(
                Context context,
                Intent intent,
                boolean startDirectly,
                BindCallback callback
        ) {
            this.context = context;
            this.intent = intent;
            this.startDirectly = startDirectly;
            this.callback = callback;
        }

        @Override
        public final void onServiceConnected(ComponentName name, IBinder binder) {
            LOG.debug("==> onServiceConnected, ComponentName: " + name);
            // A different binder type means, as the log says, that the service may run in another
            // process. Its object cannot be reached, so the start is cancelled.
            if (!(binder instanceof BaseService.BinderForForeground)) {
                LOG.error(
                        "ServiceBinder is not ForegroundService.BinderForForeground. "
                                + "It may start the service in different process. "
                                + "Cancel this service start. Service: "
                                + intent,
                        null
                );
                context.unbindService(this);
                callback.onFailed();
            } else {
                BaseService.BinderForForeground binderForForeground = (BaseService.BinderForForeground) binder;
                BaseService service = binderForForeground.getService();

                // The foreground start is issued before enterForeground, and unbinding comes only
                // afterwards, so the binding keeps the service alive while it is promoted.
                if (startDirectly || instance.canStartForeground()) {
                    ColorResolver.startForegroundService(context, intent);
                    service.enterForeground();
                    this.callback.onSuccess();
                } else {
                    LOG.debug("==> onServiceConnected, can't start foreground directly");
                    this.callback.onFailed();
                }

                context.unbindService(this);
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            LOG.debug("==> onServiceDisconnected, ComponentName: " + name);
        }

        @Override
        public final void onBindingDied(ComponentName name) {
            LOG.debug("==> onBindingDied, ComponentName: " + name);
        }

        @Override
        public final void onNullBinding(ComponentName name) {
            LOG.debug("==> onNullBinding, ComponentName: " + name);
        }

        public interface BindCallback {

            void onFailed();

            void onSuccess();
        }
    }


    public static ServiceStarter getInstance(Context context) {
        // The unsynchronised first check avoids locking once the instance exists. The first
        // caller's context is the one kept; later context arguments are ignored.
        if (instance == null) {
            synchronized (ServiceStarter.class) {
                if (instance == null) {
                    instance = new ServiceStarter(context);
                }
            }
        }
        return instance;
    }

    public ServiceStarter(Context context) {
        // Keeping the application context rather than the caller's stops the static instance from
        // holding an Activity alive.
        appContext = context.getApplicationContext();
        Object sysService = appContext.getSystemService(Context.ACTIVITY_SERVICE);
        this.activityManager = (ActivityManager) sysService;
        HandlerThread handlerThread = new HandlerThread("ServiceStarter-Thread");
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        this.handler = handler;
    }

    /**
     * On API 26+, startService throws IllegalStateException when the app may not start a
     * background service. That case is logged, sent to CrashReporter and returned as false; other
     * exceptions propagate.
     */
    public static boolean startServiceSafely(Context context, Intent intent) {
        try {
            context.startService(intent);
            return true;
        } catch (IllegalStateException exception) {
            LOG.error((String) null, exception);
            CrashReporter.getInstance().reportException(exception);
            return false;
        }
    }


    public final boolean canStartForeground() {
        int sdkVersion = Build.VERSION.SDK_INT;
        boolean canStart = true;
        // On Android 12+, for apps targeting it, a foreground start is judged blocked only when
        // all of these are missing: overlay permission, the battery-optimization exemption and the
        // app being in the foreground.
        if (sdkVersion >= 31) {
            Context context = appContext;
            if (context.getApplicationInfo().targetSdkVersion >= 31
                    && context.checkSelfPermission("android.permission.SYSTEM_ALERT_WINDOW") != PackageManager.PERMISSION_GRANTED
                    && !((PowerManager) context.getSystemService(Context.POWER_SERVICE))
                    .isIgnoringBatteryOptimizations(context.getPackageName())
                    && !AndroidUtils.isAppInForeground(true)) {
                canStart = false;
            }
        }
        return canStart;
    }


    @SuppressLint("MissingPermission")
    public final void startForegroundServiceWithFallback(Intent intent,
                                                         StartCallback callback, boolean allow) {
        // The token ties this request to its pendingStarts entry and to its timeout.
        String uuid = UUID.randomUUID().toString();
        Context context = appContext;
        boolean isStarted = false;

        Logger2 log = LOG;
        // allow forces the direct attempt without the background check. A thrown exception leaves
        // isStarted false, so the alarm path is tried next.
        if (allow || canStartForeground()) {
            log.debug("==> doStartForegroundService, start foreground service directly");
            intent.putExtra("fgs:start_token", uuid);
            try {
                ColorResolver.startForegroundService(context, intent);
                isStarted = true;
            } catch (Exception exception) {
                log.error("Fail to start foreground service", exception);
            }
        }

        // Without a direct start, fall back to an exact alarm that fires the service
        boolean scheduled = isStarted;
        if (!isStarted) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Before API 31 no check is needed; from 31 on, the app must be allowed to schedule
            // exact alarms.
            boolean canUseAlarm =
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                            || alarmManager.canScheduleExactAlarms();

            if (canUseAlarm) {
                log.debug("==> doStartForegroundService, using exact alarm");
                intent.putExtra("fgs:start_token", uuid);
                long triggerAtMs = System.currentTimeMillis() + 100L;
                PendingIntent pendingIntent =
                        ForegroundPendingIntents.getForegroundServicePendingIntent(context, intent);
                // 1 is AlarmManager.RTC, so triggerAtMs is wall-clock time. The alarm fires the
                // foreground-service PendingIntent about 100 ms from now.
                int typeRtc = 1;
                alarmManager.setExactAndAllowWhileIdle(typeRtc, triggerAtMs, pendingIntent);
                scheduled = true;
            }
        }

        // Neither path was available, so failure is reported at once and no token is registered.
        if (!scheduled) {
            log.debug("no permission, start may crash, so return failed");
            callback.onResult(false);
        } else {
            // Success is not reported here. The caller hears back through the task stored under
            // the token, or gets false from the timeout after 10 s if that entry is still present.
            // Posting the timeout before storing the entry is harmless, since the timeout only
            // runs 10 s later.
            Handler handler = this.handler;
            long delayMs = 10000L;
            ForegroundTimeoutTask timeoutTask =
                    new ForegroundTimeoutTask(this, uuid, intent, callback);
            handler.postDelayed(timeoutTask, delayMs);
            ForegroundStartTask task =
                    new ForegroundStartTask(intent, callback, this, allow);
            pendingStarts.put(uuid, task);
        }
    }

    /**
     * A foreground start that still applies canStartForeground, since allow is passed as false.
     */
    public final void startServiceForeground(
            Intent intent,
            StartCallback callback
    ) {
        startServiceInternal(intent, true, false, callback);
    }

    @SuppressLint("MissingPermission")
    public final void startServiceInternal(
            Intent intent,
            boolean isForeground,
            boolean canStartForeground,
            StartCallback callback
    ) {
        Logger2 log = LOG;
        String logString = BooleanStrings.appendBoolean("==> startService, isForeground: ", isForeground);
        log.debug(logString);
        // The caller's callback is wrapped once, and every branch below reports through the
        // wrapper.
        ObjectCallbackAdapter callbackAdapter = new ObjectCallbackAdapter(callback);
        int sdkVersion = Build.VERSION.SDK_INT;
        Context appContext = this.appContext;
        // API 26 is where background start limits begin, so older devices get a plain start.
        if (sdkVersion < 26) {
            boolean result = startServiceSafely(appContext, intent);
            callbackAdapter.onResult(result);
        } else if (isForeground) {
            startForegroundServiceWithFallback(intent, callbackAdapter, canStartForeground);
        } else {
            Class<? extends BaseService> residentServiceClass =
                    this.residentServiceClass;
            String str = "==> doStartBackgroundService " + intent;
            log.debug(str);
            Context context = appContext;
            // Being an enabled notification listener for this package is treated as permission to
            // start directly, so the loop stops at the first match.
            Set<String> notificationListeners =
                    NotificationManagerCompat.getEnabledListenerPackages(context);
            Iterator<String> listenerIterator = notificationListeners.iterator();

            boolean hasNotificationAccess = false;
            while (listenerIterator.hasNext()) {
                String pkgName = listenerIterator.next();
                String currentPkg = context.getPackageName();
                if (pkgName.equals(currentPkg)) {
                    log.debug("==> doStartBackgroundService, Has notification access permission already");
                    hasNotificationAccess = true;
                    break;
                }
            }

            if (!hasNotificationAccess) {
                boolean residentRunning = false;

                // Scans the running services visible to the app for the resident class, matching
                // the full class name. A match counts only when that service runs in the
                // foreground.
                if (this.residentServiceClass != null) {
                    List<ActivityManager.RunningServiceInfo> runningServiceList =
                            activityManager.getRunningServices(Integer.MAX_VALUE);
                    Iterator<ActivityManager.RunningServiceInfo> serviceIterator = runningServiceList.iterator();

                    while (serviceIterator.hasNext()) {
                        ActivityManager.RunningServiceInfo serviceInfo = serviceIterator.next();
                        Logger2 logger = LOG;
                        String shortClassNameLog =
                                "Running service: " +
                                        (serviceInfo.service.getClassName());
                        logger.debug(shortClassNameLog);
                        boolean isForegroundProcess = serviceInfo.foreground;

                        if (isForegroundProcess) {
                            String clsName = this.residentServiceClass.getName();
                            String processShortClassName =
                                    serviceInfo.service.getClassName();
                            if (clsName.equals(processShortClassName)) {
                                residentRunning = true;
                                break;
                            }
                        }
                    }
                }

                // A foreground resident service, then the app being in the foreground, each allow
                // a plain start. With no resident class configured nothing else can help, so false
                // is reported.
                if (residentRunning) {
                    log.debug("==> doStartBackgroundService, Resident service is currently running");
                    boolean started = startServiceSafely(appContext, intent);
                    callbackAdapter.onResult(started);
                } else if (AndroidUtils.isAppInForeground(true)) {
                    log.debug("==> doStartBackgroundService, app is foreground");
                    boolean started = startServiceSafely(appContext, intent);
                    callbackAdapter.onResult(started);
                } else if (residentServiceClass == null) {
                    log.debug("==> doStartBackgroundService, resident service is null");
                    callbackAdapter.onResult(false);
                } else {
                    // Otherwise the resident service is first brought into the foreground with
                    // allow false. BackgroundStartCallback starts the original intent only after
                    // that start reports success.
                    String shortClassName =
                            "action_start_resident_service";

                    Intent residentIntent =
                            new Intent(context, residentServiceClass)
                                    .setAction(shortClassName);
                    StartCallback residentCallback =
                            new BackgroundStartCallback(this, intent, callbackAdapter);
                    boolean foreground = false;
                    startForegroundServiceWithFallback(
                            residentIntent,
                            residentCallback,
                            foreground
                    );
                }
            } else {
                boolean requestSuccess = startServiceSafely(appContext, intent);
                callbackAdapter.onResult(requestSuccess);
            }
        }
    }


}
