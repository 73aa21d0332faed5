package lockservice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import ora.lib.applock.ui.activity.ConfirmLockPatternActivity;
import ora.lib.applock.ui.activity.ConfirmLockPinActivity;

/**
 * Opens the app's own lock screen (pattern or PIN, by "lock_type") before a locked screen of this
 * app is shown. The purpose travels to the lock screen, which acts on it after unlock.
 */
public final class AppLockService {

    @SuppressLint("StaticFieldLeak")
    public static volatile AppLockService instance;

    public final Context appContext;

    public AppLockService(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public static AppLockService getInstance(Context context) {
        if (instance == null) {
            synchronized (AppLockService.class) {
                if (instance == null) {
                    instance = new AppLockService(context);
                }
            }
        }
        return instance;
    }

    /**
     * newTask starts the lock screen in its own task; animate keeps the default transition (a
     * relock over the current screen shows at once without it); keepFingerprint keeps fingerprint
     * listening after the lock screen stops.
     */
    public static void showLockScreen(Activity activity, int purpose, String data,
                                      boolean newTask, boolean animate, boolean keepFingerprint) {
        SharedPreferences prefs = activity.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        int lockType = prefs == null ? 1 : prefs.getInt("lock_type", 1);
        Intent intent = new Intent(activity, lockType == 2 ? ConfirmLockPinActivity.class : ConfirmLockPatternActivity.class);
        intent.putExtra("purpose", purpose);
        if (data != null) {
            intent.putExtra("data", data);
        }
        intent.putExtra("stop_fingerprint", !keepFingerprint);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
        if (!animate) {
            activity.overridePendingTransition(0, 0);
        }
    }
}
