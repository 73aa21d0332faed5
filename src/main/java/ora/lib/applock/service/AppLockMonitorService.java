package ora.lib.applock.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.IBinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import app.applock.state.UnlockAppEvent;
import app.core3.Logger2;
import app.lock2.AppLockConfigNotifier;
import applock.AppLockManager;
import applock.core.LockRecordStore;
import ora.lib.applock.business.lockingscreen.LockingScreenManager;

/**
 * Runs the app lock: it keeps the lock engine (applock.core.AppLockManager) fed with the locked
 * apps and settings, and lets the foreground monitor run while anything is locked. Actions:
 * "start_monitor", "stop_monitor" and "config_changed" (AppLockConfigNotifier).
 */
public class AppLockMonitorService extends Service {
    public static final Logger2 logger = Logger2.create(AppLockMonitorService.class);

    public applock.core.AppLockManager lockEngine;

    /** With delay lock, unlocked apps stay open until the screen goes off. */
    public final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) && lockEngine != null) {
                logger.debug("Screen off, relock all apps");
                lockEngine.lockRecordStore.records.clear();
                lockEngine.latestActivePackageName = null;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        if (applock.core.AppLockManager.instance == null) {
            applock.core.AppLockManager.instance = new applock.core.AppLockManager(this);
        }
        lockEngine = applock.core.AppLockManager.instance;
        lockEngine.lockingScreen = LockingScreenManager.getInstance(this);
        loadSettings();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is a restart by the system after the process was killed.
        String action = intent == null ? "start_monitor" : intent.getAction();
        logger.debug("onStartCommand, action: " + action);
        if ("stop_monitor".equals(action) || !isLockEnabled()) {
            lockEngine.monitorState = 0;
            lockEngine.monitor.stop();
            stopSelf();
            return START_NOT_STICKY;
        }
        if ("config_changed".equals(action)) {
            AppLockConfigNotifier.ConfigChangeData data = intent.getParcelableExtra("config_changed_data");
            int type = data == null ? 0 : data.type;
            logger.debug("Config changed, type: " + type);
            // Lock type, hashes and the keyboard options are read by the locking screen when it
            // shows; only what the engine holds is reloaded here.
            loadSettings();
            if (type == AppLockManager.CONFIG_CHANGED_TYPE_LOCKED_APPS || type == 13) {
                loadLockedApps();
            }
            return START_STICKY;
        }
        lockEngine.monitorState = 1;
        loadLockedApps();
        return START_STICKY;
    }

    public boolean isLockEnabled() {
        SharedPreferences prefs = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        return prefs != null && prefs.getBoolean("lock_enabled", false);
    }

    public void loadSettings() {
        SharedPreferences prefs = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        boolean delayLock = prefs != null && prefs.getBoolean("delay_lock_enabled", false);
        lockEngine.delayLockEnabled = delayLock;
        // The hint tells that unlocked apps lock again once the device locks.
        lockEngine.lockRecordStore.config.enabled = delayLock;
        lockEngine.checkTempUnlock = prefs != null && prefs.getBoolean("disguise_enabled", false);
    }

    /** Reads the locked_app rows; the disguise_lock ones get the disguised locking screen. */
    public void loadLockedApps() {
        ArrayList<String> lockedPackages = new ArrayList<>();
        ArrayList<String> disguisedPackages = new ArrayList<>();
        try (Cursor cursor = AppLockManager.getInstance(this).lockedAppDao.queryLockedApps()) {
            if (cursor != null) {
                int nameIndex = cursor.getColumnIndex("package_name");
                int disguiseIndex = cursor.getColumnIndex("disguise_lock");
                while (cursor.moveToNext()) {
                    String packageName = cursor.getString(nameIndex);
                    lockedPackages.add(packageName);
                    if (disguiseIndex >= 0 && cursor.getInt(disguiseIndex) == 1) {
                        disguisedPackages.add(packageName);
                    }
                }
            }
        }
        lockEngine.lockWhitelist.tempUnlockedPackages.clear();
        lockEngine.lockWhitelist.tempUnlockedPackages.addAll(disguisedPackages);
        // Starts or stops the monitor by whether anything is locked.
        lockEngine.setLockedPackages(lockedPackages);
    }

    /** Posted by the locking screen: the app just unlocked is let through once. */
    @Subscribe
    public void onUnlockAppSucceed(UnlockAppEvent event) {
        lockEngine.unlockedPackageName = event.packageName;
        LockRecordStore recordStore = lockEngine.lockRecordStore;
        recordStore.putRecord(event.packageName);
    }

    @Override
    public void onDestroy() {
        lockEngine.monitor.stop();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(screenOffReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
