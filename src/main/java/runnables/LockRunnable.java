package runnables;

import android.os.SystemClock;

import ora.lib.applock.ui.activity.BaseLockActivity;

/**
 * The app's lock-related delayed jobs, one per action.
 */
public final class LockRunnable implements Runnable {
    public final Object target;
    public final int action;

    public LockRunnable(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 8: {
                // Posted 500 ms after a lock-aware screen stopped. No such screen started since,
                // so the app went to the background: it locks again on its next start.
                BaseLockActivity activity = (BaseLockActivity) target;
                if (SystemClock.elapsedRealtime() - BaseLockActivity.lastStartTime >= 500L) {
                    activity.needToLock = true;
                    BaseLockActivity.isAppUnlocked = false;
                }
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown action: " + action);
        }
    }
}
