/*
 * Base class for activities that sit behind the app lock. onCreate reads the disable_lock extra
 * and restores needToLock from saved state. onStart records the start time in the static
 * lastStartTime and shows the lock screen when needToLock is set while the static isAppUnlocked is
 * false. onStop posts a LockRunnable half a second later unless the activity is finishing or a
 * one-shot pass is set. The static fields are shared by every instance of every subclass; the
 * instance flags belong to one screen.
 */
package ora.lib.applock.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;

import app.base.BaseActivity;
import lockservice.AppLockService;
import app.core3.Logger2;
import app.base.presenter.PresenterLifecycle;
import runnables.LockRunnable;

public abstract class BaseLockActivity<P extends PresenterLifecycle> extends BaseActivity<P> {

    public static final Logger2 logger = Logger2.forClass(BaseLockActivity.class);

    /**
     * Shared across all instances, so the latest onStart of any lock screen overwrites it; it
     * comes from elapsedRealtime, which keeps counting through deep sleep.
     */
    public static long lastStartTime = 0L;
    public static boolean isAppUnlocked = false;
    public boolean needToLock = false;
    /**
     * One-shot: onStop consumes it and clears it, skipping the delayed lock for exactly one stop.
     */
    public boolean passLockForNextStop = false;
    /**
     * Set from the disable_lock extra; when true, saving state, onStart and onStop all skip lock
     * handling.
     */
    public boolean disableLock = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        if (intent != null) {
            disableLock = intent.getBooleanExtra("disable_lock", false);
        }

        // A fresh launch has no saved state, so needToLock keeps its default of false.
        if (savedInstanceState != null) {
            if (!disableLock) {
                // The stored flag is restored.
                needToLock = savedInstanceState.getBoolean("NEED_TO_LOCK", false);
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Nothing is saved when locking is disabled, matching onCreate, which then skips the
        // restore.
        if (!disableLock) {
            outState.putBoolean("NEED_TO_LOCK", needToLock);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        if (disableLock) {
            return;
        }

        lastStartTime = SystemClock.elapsedRealtime();
        logger.info("onStart, class: " + getClass());
        if (!isAppUnlocked) {
            if (needToLock) {
                AppLockService.showLockScreen(this, 4, null, false, false, false);
            }
        }
        // Once the app counts as unlocked, a pending flag is cleared so later starts do not show
        // the lock screen again.
        if (isAppUnlocked) {
            if (needToLock) {
                needToLock = false;
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();

        if (disableLock) {
            return;
        }

        logger.info("onStop, class: " + getClass());

        // A finishing activity gets no delayed lock.
        if (isFinishing()) {
            return;
        }

        if (passLockForNextStop) {
            passLockForNextStop = false;
            logger.info("mPassLockForNextStop is true, don't lock");
            return;
        }

        // Runs 500 ms after the stop, on a Handler bound to the looper of the calling thread,
        // which is the main thread for onStop.
        new Handler().postDelayed(new LockRunnable(this, 8), 500L);
    }

}
