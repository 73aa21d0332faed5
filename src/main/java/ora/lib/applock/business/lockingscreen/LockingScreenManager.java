package ora.lib.applock.business.lockingscreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

import app.core3.Logger2;
import app.lockscreen.LockingScreenSession;
import app.relockhint.ReLockHintController;
import applock.core.AppLockManager;

/**
 * Shows the locking screen over a locked app. The screen is AppLockingActivity in a task of its
 * own; session stands for the screen that is up, and is null when none is.
 */
public final class LockingScreenManager implements AppLockManager.LockingScreenHost {
    public static final Logger2 logger = Logger2.create(LockingScreenManager.class);

    @SuppressLint("StaticFieldLeak")
    public static volatile LockingScreenManager instance;

    public final Context appContext;
    public final ReLockHintController reLockHintController;
    public LockingScreenSession session;

    public LockingScreenManager(Context context) {
        this.appContext = context.getApplicationContext();
        this.reLockHintController = new ReLockHintController(this.appContext);
    }

    public static LockingScreenManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LockingScreenManager.class) {
                if (instance == null) {
                    instance = new LockingScreenManager(context);
                }
            }
        }
        return instance;
    }

    /** Runs on the UI thread (ShowLockingScreenTask). A screen already up is replaced. */
    public void showLockingScreen(String packageName, boolean disguiseLockModeEnabled) {
        logger.debug("showLockingScreen, packageName: " + packageName);
        if (session != null && session.isShowing()) {
            session.dismiss();
        }
        session = new ActivitySession();
        Intent intent = new Intent(appContext, AppLockingActivity.class);
        intent.putExtra(AppLockingActivity.EXTRA_PACKAGE_NAME, packageName);
        intent.putExtra(AppLockingActivity.EXTRA_DISGUISE_LOCK_MODE, disguiseLockModeEnabled);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        appContext.startActivity(intent);
    }

    /**
     * The showing of one AppLockingActivity. Dismissing asks the activity to close through
     * EventBus; the activity marks the session done when it goes away by itself.
     */
    public static final class ActivitySession implements LockingScreenSession {
        public volatile boolean showing = true;

        @Override
        public boolean isShowing() {
            return showing;
        }

        @Override
        public void dismiss() {
            showing = false;
            EventBus.getDefault().post(new LockingScreenEvents.DismissLockingScreenEvent());
        }
    }
}
