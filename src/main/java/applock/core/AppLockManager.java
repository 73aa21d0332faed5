/*
 * Decides, each time the foreground package changes, whether to show or dismiss the locking
 * screen, and keeps the foreground monitor running only while something can be locked. The
 * constructor installs this manager as the TaskFilter of the shared ForegroundAppMonitor, and
 * onTopPackageChanged takes each TaskInfo. It checks that TaskInfo against the shared
 * LockWhitelist sets, a one-second lock throttle and, when delay lock is on, the LockRecordStore
 * counts. Locking and dismissal are not done inline but posted through AppContext.post as tasks on
 * lockingScreen. State carried between calls is kept in three volatile fields:
 * latestActivePackageName, pendingDismiss and unlockedPackageName.
 */
package applock.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;


import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import app.appusage.ForegroundAppMonitor;
import app.appusage.TaskInfo;
import app.core3.Logger2;
import app.core3.AppContext;
import app.lockscreen.LockingScreenSession;
import app.lockscreen.ShowLockingScreenTask;
import app.relockhint.ReLockHintController;
import app.relockhint.ShowReLockHintTask;

import ora.lib.applock.business.lockingscreen.LockingScreenManager;

public final class AppLockManager implements ForegroundAppMonitor.TaskFilter {
    @SuppressLint("StaticFieldLeak")
    public static AppLockManager instance;
    public static final Logger2 logger = Logger2.create(AppLockManager.class);
    public final Context appContext;
    public final ForegroundAppMonitor monitor;
    public final LockWhitelist lockWhitelist;
    public final LockRecordStore lockRecordStore;
    /**
     * Must hold a LockingScreenManager before any lock, dismissal or relock hint runs, because
     * every use casts it to that type. onTopPackageChanged reads its session whenever a package
     * passes the own-app and system checks, so a null here fails there.
     */
    public LockingScreenHost lockingScreen;
    /**
     * Elapsed-realtime mark for the lock throttle: a lockable package is acted on only when more
     * than 1000 ms have passed since it, or when the clock reads less than it.
     */
    public long lastLockTime = 0L;
    public boolean delayLockEnabled = false;
    /**
     * When true, membership in tempUnlockedPackages turns on the flag passed to showLockingScreen.
     */
    public boolean checkTempUnlock = false;
    /**
     * Last foreground package this class recorded; while it is null no dismissal is posted.
     */
    public volatile String latestActivePackageName;
    public boolean disguiseModeEnabled = false;
    /**
     * Set when a top package is not locked (not lockable, or inside the one-second throttle) and
     * cleared after a locking screen is posted. While it is set, a move to a new package posts no
     * dismissal, and a repeat of the same package is ignored.
     */
    public volatile boolean pendingDismiss = false;
    /**
     * One-shot pass: the next time this package comes to the top it is recorded as active without
     * locking, and the field is emptied.
     */
    public volatile String unlockedPackageName = "";
    /**
     * Only states 1 and 3 let updateMonitorState start or stop the monitor; other values leave it
     * untouched.
     */
    public int monitorState = 0;

    public AppLockManager(Context context) {
        this.appContext = context.getApplicationContext();

        // Double-checked creation of the shared monitor; the class lock keeps two managers built
        // at once from creating two monitors.
        if (ForegroundAppMonitor.instance == null) {
            synchronized (ForegroundAppMonitor.class) {
                if (ForegroundAppMonitor.instance == null) {
                    ForegroundAppMonitor.instance = new ForegroundAppMonitor(context);
                }
            }
        }

        this.monitor = ForegroundAppMonitor.instance;
        // The monitor holds a single filter, so a manager built later replaces this one.
        this.monitor.filter = this;

        this.lockWhitelist = LockWhitelist.getInstance();
        // The store is wired by hand here. It shares the LockWhitelist singleton with this
        // manager, so changes made by setLockedPackages show up in its reseeding, and it gets its
        // own LockConfig with both flags off.
        LockRecordStore recordStore = new LockRecordStore();
        recordStore.records = new ConcurrentHashMap<>();
        recordStore.config = new LockConfig();
        recordStore.whitelist = LockWhitelist.getInstance();
        this.lockRecordStore = recordStore;
        this.lockRecordStore.manager = new LockRecordStore.LockRecordListener() {
            @Override
            public void showReLockHints() {
                logger.debug("showReLockingHints");
                // lockingScreen is read when the hint fires, not when the listener is created, so
                // it only needs to be set by then; the hint itself runs as a posted task.
                ReLockHintController hintController = ((LockingScreenManager) lockingScreen).reLockHintController;
                AppContext.post(new ShowReLockHintTask(hintController));
            }
        };
    }

    public final boolean hasLockedApps() {
        // True when any package is locked or disguise mode is on, since disguise mode can lock
        // installers even with an empty locked set.
        return !(this.lockWhitelist.lockedPackages == null || this.lockWhitelist.lockedPackages.isEmpty()) || this.disguiseModeEnabled;
    }

    public final void updateMonitorState() {
        // Case 3 falls through into case 1, so both states run the same start-or-stop choice.
        switch (this.monitorState) {
            case 3:
            case 1:
                boolean hasLockedApps = this.hasLockedApps();
                if (hasLockedApps) {
                    logger.debug("onDataChanged, has something to lock, start monitor");
                    this.monitor.start();
                } else {
                    logger.debug("onDataChanged, has nothing to lock, stop monitor");
                    this.monitor.stop();
                }
        }

    }

    public final void setLockedPackages(ArrayList<String> lockedPackages) {
        // Replaces the locked set in place, and the set object is shared with the record store. A
        // null list leaves it empty, which can stop the monitor below.
        this.lockWhitelist.lockedPackages.clear();
        if (lockedPackages != null) {
            this.lockWhitelist.lockedPackages.addAll(lockedPackages);
        }

        LockRecordStore recordStore = this.lockRecordStore;
        // In relock-on-exit mode, once any record exists, every locked package gets a fresh
        // zero-count record that replaces the old one, so counts restart after each change to the
        // list.
        if (recordStore.config.relockOnExit && !(recordStore.records == null || recordStore.records.isEmpty())) {
            if (!(recordStore.whitelist.lockedPackages == null || recordStore.whitelist.lockedPackages.isEmpty())) {
                for (String packageName : recordStore.whitelist.lockedPackages) {
                    recordStore.records.put(packageName, recordStore.new LockRecord());
                }
            }

        }

        // Runs last so the monitor decision sees the new locked set.
        updateMonitorState();
    }

    public final void showLockingScreen(final String packageName, boolean disguiseLockModeEnabled) {
        LockingScreenManager manager = (LockingScreenManager) this.lockingScreen;
        LockingScreenManager.logger.debug("==> showLockingScreen, packageName: " + packageName
                + ", isDisguiseLockModeEnabled: " + disguiseLockModeEnabled);
        AppContext.post(new ShowLockingScreenTask(manager, packageName, disguiseLockModeEnabled));
        // Cleared right after posting, so the next change of package may post a dismissal of the
        // screen being shown.
        this.pendingDismiss = false;
    }

    /**
     * Returns false only for an empty package name or while a locking-screen session is showing;
     * every other path returns true, whether or not anything was locked.
     */
    public final boolean onTopPackageChanged(final TaskInfo taskInfo) {
        boolean shouldShowLockingScreen = false;
        if (TextUtils.isEmpty(taskInfo.packageName)) {
            return false;
        }
        final String topPackageName = taskInfo.packageName;
        String basePackageName = taskInfo.basePackageName;

        logger.debug("topPackageName: " + topPackageName);
        logger.debug(new StringBuilder("latestActivePackage: ").append(this.latestActivePackageName).toString());

        // When Settings is locked, a screen of another package running in a Settings task returns
        // at once. latestActivePackageName is left unchanged, so no dismissal or lock is
        // triggered.
        if (basePackageName != null && basePackageName.equals("com.android.settings")
                && !topPackageName.equals("com.android.settings")) {
            CopyOnWriteArraySet<String> lockedPackages = this.lockWhitelist.lockedPackages;
            if (!(lockedPackages == null || lockedPackages.isEmpty()) && lockedPackages.contains("com.android.settings")) {
                return true;
            }
        }

        // Packages whose task base is this app, and system-whitelisted packages, skip to the final
        // return true with no change to any state.
        if ((basePackageName == null || !basePackageName.equalsIgnoreCase(appContext.getPackageName()))
                && !this.lockWhitelist.systemWhitelist.contains(topPackageName)) {
            // A move to a different package dismisses the current session, unless the last package
            // was left unlocked (pendingDismiss) or nothing has been recorded yet.
            if (!topPackageName.equals(this.latestActivePackageName) && !this.pendingDismiss
                    && this.latestActivePackageName != null) {
                logger.debug("dismissLockingScreen");
                AppContext.post(() -> {
                    logger.debug("ui do dismissLockingScreen");
                    // Checked when the posted task runs: a move to Settings keeps the session
                    // open.
                    if (!topPackageName.equals("com.android.settings")) {
                        LockingScreenManager manager = (LockingScreenManager) AppLockManager.this.lockingScreen;
                        String lockedPackageName = AppLockManager.this.latestActivePackageName;
                        LockingScreenManager.logger.debug("==> dismissLockingScreen, lockedPackageName: "
                                + lockedPackageName + ", newPackageName: " + topPackageName);
                        LockingScreenSession session = manager.session;
                        if (session != null) {
                            if (session.isShowing()) {
                                manager.session.dismiss();
                            }

                            // The session is dropped even when it was not showing, so later reads
                            // of manager.session find none.
                            manager.session = null;
                        }
                    }
                });
            }

            LockingScreenSession currentSession = ((LockingScreenManager) this.lockingScreen).session;
            // This read happens before the posted dismissal runs, so a session still showing here
            // makes the call return false without recording the new package.
            if (currentSession != null && currentSession.isShowing()) {
                logger.debug("isLockingScreenShowing");
                return false;
            }

            // Consumes the one-shot pass: the package becomes active without a lock, and later
            // arrivals are checked as usual.
            if (!TextUtils.isEmpty(this.unlockedPackageName) && this.unlockedPackageName.equals(topPackageName)) {
                this.unlockedPackageName = "";
                this.latestActivePackageName = topPackageName;
                return true;
            }

            // Skipped only when the same package is reported again while pendingDismiss is set;
            // any other case re-evaluates the package and clears the one-shot pass.
            if (!topPackageName.equals(this.latestActivePackageName) || !this.pendingDismiss) {
                this.unlockedPackageName = "";
                long elapsedRealtime = SystemClock.elapsedRealtime();
                LockWhitelist whitelist = this.lockWhitelist;
                CopyOnWriteArraySet<String> lockedPackages = whitelist.lockedPackages;
                // Lockable when it is in the locked set, or when disguise mode is on and it is one
                // of the installer packages.
                if (!(lockedPackages == null || lockedPackages.isEmpty()) && lockedPackages.contains(topPackageName)
                        || this.disguiseModeEnabled && whitelist.installerWhitelist.contains(topPackageName)) {
                    long lastLockTime = this.lastLockTime;
                    // Example with lastLockTime 5000: a change at 5800 gives 800, not over 1000,
                    // so the package is only marked pendingDismiss. At 6200 it gives 1200 and
                    // locking goes on. A clock below the mark also passes.
                    if (elapsedRealtime - lastLockTime > 1000L || elapsedRealtime < lastLockTime) {
                        // Coming straight from Settings skips locking without setting
                        // pendingDismiss.
                        if (!"com.android.settings".equals(this.latestActivePackageName)) {
                            logger.debug("==> lockAppAndChangePackageUnlockedState");
                            CopyOnWriteArraySet<String> tempUnlockedPackages;
                            boolean disguiseLockModeEnabled;
                            // The flag is true only when temp-unlock checking is on and the
                            // package is in tempUnlockedPackages; disguiseModeEnabled does not
                            // feed it.
                            if (this.checkTempUnlock
                                    && (tempUnlockedPackages = this.lockWhitelist.tempUnlockedPackages) != null && !tempUnlockedPackages.isEmpty()
                                    && tempUnlockedPackages.contains(topPackageName)) {
                                disguiseLockModeEnabled = true;
                            } else {
                                disguiseLockModeEnabled = false;
                            }

                            // With delay lock on, the record store decides; installer packages
                            // bypass that decision and are locked directly.
                            if (this.delayLockEnabled) {
                                LockRecordStore recordStore = this.lockRecordStore;
                                if (!recordStore.whitelist.installerPackages.contains(topPackageName)) {
                                    ConcurrentHashMap<String, LockRecordStore.LockRecord> records = recordStore.records;
                                    LockRecordStore.LockRecord record = records.get(topPackageName);
                                    if (record != null) {
                                        // Counts each arrival; a package with no record leaves
                                        // null, which notifyRecordUsed ignores.
                                        record.count++;
                                    }

                                    if (recordStore.config.relockOnExit) {
                                        // In relock-on-exit mode the screen shows only while no
                                        // record exists at all, so any record suppresses it for
                                        // every package.
                                        shouldShowLockingScreen = (records == null || records.isEmpty());
                                        recordStore.notifyRecordUsed(record);
                                    } else {
                                        // Otherwise the screen shows only for a package without a
                                        // record. Example: a record at count 0 becomes 1 on first
                                        // arrival, so no lock is shown and the relock hint fires
                                        // if config.enabled is set. At count 2 neither happens.
                                        if ((records == null || records.isEmpty()) || !records.containsKey(topPackageName)) {
                                            shouldShowLockingScreen = true;
                                        }
                                        recordStore.notifyRecordUsed(record);
                                    }

                                    if (!shouldShowLockingScreen) {
                                        logger.debug("DelayLockController do not show locking screen, topPackageName: "
                                                .concat(topPackageName));
                                    } else {
                                        showLockingScreen(topPackageName, disguiseLockModeEnabled);
                                    }
                                } else {
                                    showLockingScreen(topPackageName, disguiseLockModeEnabled);
                                }
                            } else {
                                showLockingScreen(topPackageName, disguiseLockModeEnabled);
                            }
                        }
                    } else {
                        // Throttled: nothing is shown, and a later dismissal is held back.
                        this.pendingDismiss = true;
                    }
                } else {
                    // Not lockable: marking pendingDismiss means leaving this package posts no
                    // dismissal.
                    this.pendingDismiss = true;
                }

                // Recorded on every evaluated path, including skips caused by the throttle, by
                // Settings and by delay lock.
                this.latestActivePackageName = topPackageName;
            }

            return true;
        }

        return true;
    }

    /**
     * Holder type for the locking screen; every use casts it to LockingScreenManager, so only that
     * type works.
     */
    public interface LockingScreenHost {

    }

    /**
     * enabled gates relock hints in LockRecordStore; relockOnExit switches how records are seeded
     * and how delay lock decides.
     */
    public static final class LockConfig {
        public boolean enabled = false;
        public boolean relockOnExit = false;
    }
}
