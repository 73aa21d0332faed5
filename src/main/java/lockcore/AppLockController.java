package lockcore;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.device.ServiceStarter;
import app.lock2.AppLockConfigNotifier;

import applock.data.LockDatabase;
import applock.data.LockedAppDao;

import java.util.List;

import ora.lib.applock.service.AppLockMonitorService;
import servicestart.DefaultStartCallback;

/**
 * Process-wide entry to the app lock: the "lock_enabled" switch, the locked_app rows and the
 * monitor service that watches the foreground app.
 */
public final class AppLockController {

    /** Config-change code for "the locked apps changed" (codes 4 to 7 are not named in the notifier). */
    public static final int CONFIG_CHANGED_TYPE_LOCKED_APPS = 4;

    @SuppressLint("StaticFieldLeak")
    public static volatile AppLockController instance;

    public final Context appContext;
    public final LockedAppDao lockedAppDao;

    public AppLockController(Context context) {
        this.appContext = context.getApplicationContext();
        this.lockedAppDao = new LockedAppDao(appContext, LockDatabase.getInstance(appContext));
    }

    public static AppLockController getInstance(Context context) {
        if (instance == null) {
            synchronized (AppLockController.class) {
                if (instance == null) {
                    instance = new AppLockController(context);
                }
            }
        }
        return instance;
    }

    public void setLockEnabled(boolean enabled) {
        SharedPreferences prefs = appContext.getSharedPreferences("app_lock", 0);
        SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
        if (editor != null) {
            editor.putBoolean("lock_enabled", enabled);
            editor.apply();
        }
    }

    /** Starts the monitor service; it reads the locked apps itself. */
    public void startAppLock() {
        Intent intent = new Intent(appContext, AppLockMonitorService.class);
        intent.setAction("start_monitor");
        ServiceStarter.getInstance(appContext).startServiceInternal(intent, false, false, new DefaultStartCallback());
    }

    /** Adds a locked_app row for each package not locked yet, then tells the running monitor. */
    public void addLockedApps(List<String> packageNames) {
        SQLiteDatabase db = lockedAppDao.dbHelper.getWritableDatabase();
        int added = 0;
        for (String packageName : packageNames) {
            ContentValues values = new ContentValues();
            values.put("package_name", packageName);
            if (db.insertWithOnConflict("locked_app", null, values, SQLiteDatabase.CONFLICT_IGNORE) != -1) {
                added++;
            }
        }
        if (added > 0) {
            AppLockConfigNotifier.notifyConfigChanged(CONFIG_CHANGED_TYPE_LOCKED_APPS, appContext);
        }
    }

    /** The password can be reset only through a saved security question. */
    public boolean canResetPassword() {
        SharedPreferences prefs = appContext.getSharedPreferences("app_lock", 0);
        return prefs != null && !TextUtils.isEmpty(prefs.getString("security_question", null))
                && !TextUtils.isEmpty(prefs.getString("encrypted_security_answer", null));
    }
}
