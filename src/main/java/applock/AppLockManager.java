package applock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.applovin.impl.mediation.ads.g_2;

import app.core3.Logger2;

import lockservice.AppLockService;

import ora.lib.applock.ui.activity.AppLockMainActivity;
import ora.lib.applock.ui.activity.InitAppLockActivity;

/**
 * Process-wide singleton built around AppLockService.
 */
public final class AppLockManager {

    @SuppressLint({"StaticFieldLeak"})
    public static volatile AppLockManager instance;

    static {
        Logger2.create(AppLockManager.class);
    }

    public final Context context;
    public final AppLockService lockService;

    public AppLockManager(Context context) {
        // Keeps the application context, so the static instance never holds on to an activity.
        this.context = context.getApplicationContext();
        this.lockService = AppLockService.getInstance(context);
    }

    /**
     * Double-checked locking relies on the volatile field. The first caller's context is the one
     * kept; later contexts are ignored.
     */
    public static AppLockManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AppLockManager.class) {
                if (instance == null) {
                    instance = new AppLockManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Before "inited" is set, this always opens setup. Type 1 (the default) or type 2 shows the
     * lock screen only when its own stored hash is non-empty. Any other type, or a missing hash,
     * opens the main activity.
     */
    public static void startLockFlow(Activity activity) {
        SharedPreferences sp = activity.getSharedPreferences("app_lock", 0);
        if (sp == null || !sp.getBoolean("inited", false)) {
            g_2.b(activity, InitAppLockActivity.class);
        } else {
            SharedPreferences typePrefs = activity.getSharedPreferences("app_lock", 0);
            int lockType = typePrefs == null ? 1 : typePrefs.getInt("lock_type", 1);
            if (lockType == 1) {
                SharedPreferences patternPrefs = activity.getSharedPreferences("app_lock", 0);
                if (!TextUtils.isEmpty(patternPrefs == null ? null : patternPrefs.getString("pattern_code_hash", null))) {
                    AppLockService.showLockScreen(activity, 1, null, false, true, false);
                    return;
                }
            }
            if (lockType == 2) {
                SharedPreferences pinPrefs = activity.getSharedPreferences("app_lock", 0);
                if (!TextUtils.isEmpty(pinPrefs == null ? null : pinPrefs.getString("pin_code_hash", null))) {
                    AppLockService.showLockScreen(activity, 1, null, false, true, false);
                } else {
                    g_2.b(activity, AppLockMainActivity.class);
                }
            } else {
                g_2.b(activity, AppLockMainActivity.class);
            }
        }
    }
}
