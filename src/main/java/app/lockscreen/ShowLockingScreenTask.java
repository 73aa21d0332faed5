package app.lockscreen;

import ora.lib.applock.business.lockingscreen.LockingScreenManager;

/**
 * Posted to the UI thread by the lock engine, which decides on the monitor's thread.
 */
public final class ShowLockingScreenTask implements Runnable {
    public final LockingScreenManager manager;
    public final String packageName;
    public final boolean disguiseLockModeEnabled;

    public ShowLockingScreenTask(LockingScreenManager manager, String packageName, boolean disguiseLockModeEnabled) {
        this.manager = manager;
        this.packageName = packageName;
        this.disguiseLockModeEnabled = disguiseLockModeEnabled;
    }

    @Override
    public void run() {
        manager.showLockingScreen(packageName, disguiseLockModeEnabled);
    }
}
