/*
 * Saves a lock PIN chosen in the base activity, together with a set of apps to lock. The app set
 * arrives through DataCacheManager under the init_applock_pin key. A background task stores the
 * PIN, adds the apps to AppLockManager and writes the inited flag. When the save completes, the
 * lock is enabled, monitoring starts, and SecurityQuestionActivity opens with
 * intent_is_init_app_lock set. performPurposeAction switches to InitLockPatternActivity and hands
 * over the same app set under that activity's key. onDestroy detaches and cancels a running save
 * first.
 */
package ora.lib.applock.ui.activity;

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

public class InitLockPinActivity extends ChooseLockPinActivity {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Kept so onDestroy can detach and cancel it; each savePin call replaces it.
     */
    public SaveLockPinTask saveTask;
    /**
     * Null when nothing was cached under the key, in which case the save adds no apps.
     */
    public Set<PackageName> selectedApps;

    public final SaveLockPinTask.PinTaskListener taskListener = new SaveLockPinTask.PinTaskListener() {
        @Override
        public void onSaveStarted() {
        }

        @Override
        public void onSaveCompleted() {
            Activity activity = InitLockPinActivity.this;
            // Enabling the lock and starting monitoring wait until the PIN and apps have been
            // stored.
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
        this.selectedApps = (Set) DataCacheManager.getInstance().get("init_applock_pin://selected_apps");
    }

    @Override
    public final void onDestroy() {
        if (saveTask != null) {
            // Clearing the listener before cancelling means a late onPostRun finds null and does
            // nothing.
            saveTask.listener = null;
            saveTask.cancel(true);
            saveTask = null;
        }
        super.onDestroy();
    }

    @Override
    public final void savePin(String password) {
        Set<PackageName> set = this.selectedApps;
        // The task is built empty and filled field by field. appContext and pin must be set before
        // execute, because runInBackground uses both; a null selectedApps only skips adding apps.
        saveTask = new SaveLockPinTask();
        saveTask.appContext = getApplicationContext();
        saveTask.pin = password;
        saveTask.selectedApps = set;
        saveTask.listener = taskListener;
        FeatureStarter.execute(saveTask, new Void[0]);
    }

    @Override
    public final void performPurposeAction() {
        Set<PackageName> set = this.selectedApps;
        int disguiseBgColor = InitLockPatternActivity.DEFAULT_VALUE;
        Intent intent = new Intent(this, InitLockPatternActivity.class);
        // Cached under the pattern key, which InitLockPatternActivity reads in onCreate, before
        // that screen starts without an animation.
        DataCacheManager.getInstance().put(set, "init_applock_pattern://selected_apps");
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    public static final class SaveLockPinTask extends ManagedAsyncTask {
        @SuppressLint("StaticFieldLeak")
        public Context appContext;
        public PinTaskListener listener;
        public String pin;
        public Set<PackageName> selectedApps;

        public SaveLockPinTask() {
        }

        @Override
        public final void onPreRun() {
            PinTaskListener listener = this.listener;
            if (listener != null) {
                listener.onSaveStarted();
            }
        }

        @Override
        public final Object runInBackground(Object[] params) {
            Context context = this.appContext;
            // The PIN is stored first, then the selected apps, and the inited flag last.
            LockPasswordUtils.savePin(context, this.pin);
            if (this.selectedApps != null) {
                // Package name strings are copied out of the PackageName objects into a list sized
                // to the set.
                ArrayList arrayList = new ArrayList<>(this.selectedApps.size());
                for (PackageName packageName : this.selectedApps) {
                    arrayList.add(packageName.packageName);
                }
                AppLockManager.getInstance(context).addLockedApps(arrayList);
            }
            SharedPreferences preferences = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
            // If getSharedPreferences returns null, the inited flag is not written.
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
            PinTaskListener listener = this.listener;
            if (listener != null) {
                listener.onSaveCompleted();
            }
        }

        public interface PinTaskListener {
            void onSaveStarted();

            void onSaveCompleted();
        }
    }
}
