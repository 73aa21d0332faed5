/*
 * Gives the app lock feature one process-wide entry point: a lazily built singleton that holds the
 * application context, the AppLockService instance and a LockedAppDao over LockDatabase.
 * startLockFlow picks the first screen from the "app_lock" preferences, and setLockEnabled writes
 * the lock switch into those same preferences. addLockedApps writes the locked_app table through
 * the DAO's database helper and loadApps reads it back. After new rows are added,
 * AppLockConfigNotifier is told with code 4. startMonitor sends a start_monitor intent for
 * AppLockMonitorService through ServiceStarter.
 */
package applock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.database.Cursor;

import app.packages.AppEntry;

import com.applovin.impl.mediation.ads.g_2;

import app.core3.Logger2;
import app.device.ServiceStarter;
import app.lock2.AppLockConfigNotifier;

import applock.data.LockDatabase;
import applock.data.LockedAppDao;

import lockservice.AppLockService;

import ora.lib.applock.ui.activity.AppLockMainActivity;
import ora.lib.applock.ui.activity.InitAppLockActivity;
import ora.lib.applock.service.AppLockMonitorService;
import servicestart.DefaultStartCallback;

public final class AppLockManager {

    /** Config-change code for "the locked apps changed" (codes 4 to 7 are not named in the notifier). */
    public static final int CONFIG_CHANGED_TYPE_LOCKED_APPS = 4;

    /**
     * Only an application context is stored here, because the constructor converts the one it
     * gets, so the lint warning about a static Context is suppressed. volatile lets the
     * double-checked creation in getInstance publish a fully built object.
     */
    @SuppressLint({"StaticFieldLeak"})
    public static volatile AppLockManager instance;

    static {
        Logger2.create(AppLockManager.class);
    }

    public final Context context;
    public final AppLockService lockService;
    public final LockedAppDao lockedAppDao;

    public AppLockManager(Context context) {
        // Keeping the application context rather than the caller's context stops the singleton
        // from holding on to an Activity that was passed in.
        this.context = context.getApplicationContext();
        this.lockService = AppLockService.getInstance(context);
        this.lockedAppDao = new LockedAppDao(this.context, LockDatabase.getInstance(this.context));
    }

    /**
     * The unsynchronized first check keeps later calls lock-free. The second check, inside the
     * lock, stops two threads that both saw null from each building a manager. Only the first
     * caller's context is ever used.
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
     * The first screen is chosen in this order. If the lock is not yet inited, InitAppLockActivity
     * goes to g_2.b. If a hash is saved for the chosen lock type, the lock screen opens. Otherwise
     * AppLockMainActivity goes to g_2.b. Example: lock_type 1 with no pattern_code_hash skips the
     * first branch, fails the lockType == 2 test and ends at AppLockMainActivity.
     */
    public static void startLockFlow(Activity activity) {
        SharedPreferences sp = activity.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        if (sp == null || !sp.getBoolean("inited", false)) {
            g_2.b(activity, InitAppLockActivity.class);
        } else {
            SharedPreferences typePrefs = activity.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
            // A missing lock_type, or null prefs, counts as type 1, which is checked against
            // pattern_code_hash.
            int lockType = typePrefs == null ? 1 : typePrefs.getInt("lock_type", 1);
            if (lockType == 1) {
                SharedPreferences patternPrefs = activity.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
                if (!TextUtils.isEmpty(patternPrefs == null ? null : patternPrefs.getString("pattern_code_hash", null))) {
                    AppLockService.showLockScreen(activity, 1, null, false, true, false);
                    return;
                }
            }
            if (lockType == 2) {
                SharedPreferences pinPrefs = activity.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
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

    /** The "lock_enabled" switch that the monitor service and the config notifier read. */
    public void setLockEnabled(boolean enabled) {
        SharedPreferences prefs = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
        if (editor != null) {
            editor.putBoolean("lock_enabled", enabled);
            editor.apply();
        }
    }

    /** Starts the monitor service; it reads the locked apps itself. */
    public void startMonitor() {
        Intent intent = new Intent(context, AppLockMonitorService.class);
        intent.setAction("start_monitor");
        ServiceStarter.getInstance(context).startServiceInternal(intent, false, false, new DefaultStartCallback());
    }

    /** Adds a locked_app row for each package not locked yet, then tells the running monitor. */
    public void addLockedApps(List<String> packageNames) {
        SQLiteDatabase db = lockedAppDao.dbHelper.getWritableDatabase();
        int added = 0;
        for (String packageName : packageNames) {
            ContentValues values = new ContentValues();
            values.put("package_name", packageName);
            // insertWithOnConflict returns -1 when no row is written, for example on a conflict
            // ignored under CONFLICT_IGNORE, so added counts only rows actually inserted.
            if (db.insertWithOnConflict("locked_app", null, values, SQLiteDatabase.CONFLICT_IGNORE) != -1) {
                added++;
            }
        }
        // An empty list, or a list with no new rows, sends no notification.
        if (added > 0) {
            AppLockConfigNotifier.notifyConfigChanged(CONFIG_CHANGED_TYPE_LOCKED_APPS, context);
        }
    }

    /** The password can be reset only through a saved security question. */
    public boolean canResetPassword() {
        SharedPreferences prefs = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        // Both the question and its encrypted answer must be non-empty. Null prefs, or either
        // value missing, gives false.
        return prefs != null && !TextUtils.isEmpty(prefs.getString("security_question", null))
                && !TextUtils.isEmpty(prefs.getString("encrypted_security_answer", null));
    }

    /** The locked apps, by label, each with its disguise_lock flag as enabled. */
    public List<AppEntry> loadApps() {
        ArrayList<AppEntry> apps = new ArrayList<>();
        // try-with-resources closes the cursor even if loading a label throws.
        try (Cursor cursor = lockedAppDao.queryLockedApps()) {
            int nameIndex = cursor.getColumnIndex("package_name");
            // getColumnIndex gives -1 for an absent column, and then every entry gets false for
            // its disguise flag.
            int disguiseIndex = cursor.getColumnIndex("disguise_lock");
            while (cursor.moveToNext()) {
                AppEntry app = new AppEntry(cursor.getString(nameIndex),
                        disguiseIndex >= 0 && cursor.getInt(disguiseIndex) == 1);
                app.loadLabel(context);
                apps.add(app);
            }
        }
        // Sorting runs after every label is loaded, so AppEntry's compareTo sees complete entries.
        Collections.sort(apps);
        return apps;
    }
}
