/*
 * Saves a lock pattern chosen in the base activity, together with a set of apps to lock. The app
 * set arrives through DataCacheManager under the init_applock_pattern key. A background task
 * stores the pattern, adds the apps to AppLockManager and writes the inited flag. When the save
 * completes, the lock is enabled, monitoring starts, and SecurityQuestionActivity opens with
 * intent_is_init_app_lock set. performPurposeAction switches to InitLockPinActivity and hands over
 * the same app set under that activity's key. onDestroy detaches and cancels a running save so
 * that its completion does not call back into a destroyed activity.
 */
package ora.lib.applock.ui.activity;

import app.ads5.AnalyticsScreen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.core3.ManagedAsyncTask;

import app.device.DataCacheManager;

import async.FeatureStarter;

import java.util.ArrayList;
import java.util.Set;

import applock.AppLockManager;
import lockcore.LockPasswordUtils;
import app.packages.PackageName;

public class InitLockPatternActivity extends ChooseLockPatternActivity implements AnalyticsScreen {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Kept so onDestroy can detach and cancel it; each savePattern call replaces it.
     */
    public SaveLockPatternTask saveTask;
    /**
     * Read in onCreate; if nothing was cached under the key it is null, and the save then adds no
     * apps.
     */
    public Set<PackageName> selectedApps;

    public final SaveLockPatternTask.PatternTaskListener taskListener = new SaveLockPatternTask.PatternTaskListener() {
        @Override
        public void onSaveStarted() {
        }

        @Override
        public void onSaveCompleted() {
            Activity activity = InitLockPatternActivity.this;
            // The lock is enabled and monitoring started only after the background save has
            // reported completion.
            AppLockManager.getInstance(activity).setLockEnabled(true);
            AppLockManager.getInstance(activity).startMonitor();
            int defaultValue = SecurityQuestionActivity.DEFAULT_VALUE;
            Intent intent = new Intent(activity, SecurityQuestionActivity.class);
            intent.putExtra("intent_is_init_app_lock", true);
            activity.startActivity(intent);
            activity.finish();
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.selectedApps = (Set) DataCacheManager.getInstance().get("init_applock_pattern://selected_apps");
    }

    @Override
    public final void onDestroy() {
        if (saveTask != null) {
            // The listener is cleared before cancelling, so even if onPostRun still runs, its null
            // check stops any callback.
            saveTask.listener = null;
            saveTask.cancel(true);
            saveTask = null;
        }
        super.onDestroy();
    }

    @Override
    public final void savePattern(String password) {
        Set<PackageName> set = this.selectedApps;
        saveTask = new SaveLockPatternTask(this, password, set);
        saveTask.listener = taskListener;
        FeatureStarter.execute(saveTask, new Void[0]);
    }

    @Override
    public final void performPurposeAction() {
        Set<PackageName> set = this.selectedApps;
        int disguiseBgColor = InitLockPinActivity.DEFAULT_VALUE;
        Intent intent = new Intent(this, InitLockPinActivity.class);
        // The set is cached under the PIN key before the screen starts, because
        // InitLockPinActivity reads it from that key in onCreate.
        DataCacheManager.getInstance().put(set, "init_applock_pin://selected_apps");
        startActivity(intent);
        // Zero animation resources make the switch between the two setup screens immediate.
        overridePendingTransition(0, 0);
        finish();
    }

    public static final class SaveLockPatternTask extends ManagedAsyncTask {
        public final String pattern;
        public final Set<PackageName> selectedApps;
        @SuppressLint("StaticFieldLeak")
        public final Context appContext;
        public PatternTaskListener listener;

        public SaveLockPatternTask(ChooseLockPatternActivity activity, String password, Set selectedApps) {
            // Only the application context is kept, so the task holds no reference to the
            // activity.
            this.appContext = activity.getApplicationContext();
            this.pattern = password;
            this.selectedApps = selectedApps;
        }

        @Override
        public final void onPreRun() {
            PatternTaskListener listener = this.listener;
            if (listener != null) {
                listener.onSaveStarted();
            }
        }

        @Override
        public final Object runInBackground(Object[] params) {
            Context context = this.appContext;
            // The pattern is saved first, then the selected apps are added, then the inited flag
            // is written.
            LockPasswordUtils.savePattern(context, this.pattern);
            if (this.selectedApps != null) {
                // Package name strings are taken out of the PackageName objects into a plain list
                // for addLockedApps.
                ArrayList arrayList = new ArrayList<>(this.selectedApps.size());
                for (PackageName packageName : this.selectedApps) {
                    arrayList.add(packageName.packageName);
                }
                AppLockManager.getInstance(context).addLockedApps(arrayList);
            }
            SharedPreferences preferences = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
            // A null preferences object means the inited flag is not written.
            SharedPreferences.Editor edit = preferences == null ? null : preferences.edit();
            if (edit != null) {
                edit.putBoolean("inited", true);
                edit.apply();
            }
            return null;
        }

        @Override
        public final void onPostRun(Object result) {
            // The listener is read at completion time, so one cleared in onDestroy produces no
            // callback.
            PatternTaskListener listener = this.listener;
            if (listener != null) {
                listener.onSaveCompleted();
            }
        }

        public interface PatternTaskListener {
            void onSaveStarted();

            void onSaveCompleted();
        }
    }
}
