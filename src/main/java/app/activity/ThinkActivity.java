/*
 * Base activity that connects a DialogShowDismissHostDelegate to itself and keeps a paused flag,
 * so runWhenResumed can either run work at once or queue it in the delegate's list until the next
 * resume. Named ManagedAsyncTasks outlive a configuration change:
 * onRetainCustomNonConfigurationInstance hands the pruned map to the next instance, and
 * onRestoreInstanceState takes it back. Each instance registers in ActivityTracker from onCreate
 * to onDestroy, and its base context comes from LocaleFormatter. On resume it either recreates
 * itself when needsRecreate is set or posts each pending callback.
 */
package app.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import androidx.activity.result.contract.ActivityResultContracts;
import app.device.LocaleFormatter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Consumer;

import app.eventstore.BindingHolder;

import app.core3.Logger2;
import app.core3.ManagedAsyncTask;

import app.dispatch2.MultiTaskRunnable2;

/**
 * Base activity with runWhenResumed() to support delayed Runnable.
 * 支持 dialog Show 延迟，stateSave 错误
 */
public abstract class ThinkActivity extends AppCompatActivity {

    public final static Logger2 LOG = new Logger2("ThinkActivity");
    /**
     * Each element is cast to PendingCallback in onResume, and the list is never cleared there, so
     * every entry is posted again on each resume.
     */
    public final ArrayList pendingCallbacks = new ArrayList();

    /**
     * Keyed by task name; the same map object moves to the next instance across a configuration
     * change.
     */
    public HashMap<String, ManagedAsyncTask<?, ?, ?>> tasks = new HashMap<>();

    public final DialogShowDismissHostDelegate dialogHost;
    public boolean paused = false;
    /**
     * recreate builds a new instance whose flag starts false, so the recreation happens once.
     */
    public boolean needsRecreate = false;
    public Consumer<Boolean> resultCallback;

    public final ActivityResultLauncher<String> resultLauncher;

    public ThinkActivity() {
        this.dialogHost = new DialogShowDismissHostDelegate(getSupportFragmentManager(), this, this);
        // The launcher is registered in the constructor because registerForActivityResult must be
        // called before the activity reaches STARTED; permission results go to the BindingHolder.
        this.resultLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new BindingHolder(this, 1));
    }

    /**
     * Between onCreate and the first onResume, paused is still false, so the action runs at once;
     * after onPause it is queued with a null tag and runs on the next ON_RESUME.
     */
    public final void runWhenResumed(Runnable action) {
        if (this.paused) {
            DialogShowDismissHostDelegate host = dialogHost;
            DialogShowDismissHostDelegate.DelayedDialogTask task = new DialogShowDismissHostDelegate.DelayedDialogTask();
            task.action = action;
            task.tag = null;
            host.delayedTasks.add(task);
        } else {
            action.run();
        }
    }

    public final void dismissDialogSafely(String tag) {
        this.dialogHost.dismissDialogFragmentSafely(tag);
    }

    /**
     * Removes the tasks that are no longer running from the list
     */
    public final void removeFinishedTasks() {
        if (tasks == null) {
            return;
        }
        // Keys are collected first and removed afterwards, because removing from the map while
        // iterating its keySet would throw ConcurrentModificationException.
        ArrayList temp = new ArrayList();
        for (String key : tasks.keySet()) {
            ManagedAsyncTask<?, ?, ?> value = tasks.get(key);
            if (value != null && value.getStatus() != AsyncTask.Status.RUNNING) {
                temp.add(key);
            }
        }
        for (String key : (ArrayList<String>) temp) {
            tasks.remove(key);
        }
    }

    @Override // androidx.appcompat.app.AppCompatActivity
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            int orientation = overrideConfiguration.orientation;
            // setTo overwrites every field with the base context's configuration, so of the
            // requested override only uiMode and orientation survive; a null override is passed on
            // unchanged.
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
            overrideConfiguration.orientation = orientation;

        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override // android.content.ContextWrapper
    public final void attachBaseContext(Context base) {
        // The wrapped context becomes the base, so getBaseContext in applyOverrideConfiguration
        // reads its configuration.
        super.attachBaseContext(LocaleFormatter.wrap(base));
    }

    @Override // androidx.activity.ComponentActivity
    @Deprecated
    public final Object getLastCustomNonConfigurationInstance() {
        return super.getLastCustomNonConfigurationInstance();
    }

    @Override // androidx.fragment.app.FragmentActivity, androidx.activity.ComponentActivity, androidx.core.app.ComponentActivity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.getInstance().activities.add(this);
        LocaleFormatter.applyTo(this);
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    public void onDestroy() {
        ActivityTracker.getInstance().activities.remove(this);
        super.onDestroy();
    }

    @Override // androidx.appcompat.app.AppCompatActivity, androidx.fragment.app.FragmentActivity, android.app.Activity
    public void onPause() {
        this.paused = true;
        super.onPause();
    }

    @Override // android.app.Activity
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        // The retained object is non-null only when the previous instance returned one from
        // onRetainCustomNonConfigurationInstance, as in a configuration change; the restored map
        // then replaces the empty one and is pruned again.
        SavedState state = (SavedState) getLastCustomNonConfigurationInstance();
        if (state != null) {
            HashMap<String, ManagedAsyncTask<?, ?, ?>> hashMap = state.tasks;
            tasks = hashMap;
            removeFinishedTasks();
            for (String key : tasks.keySet()) {
                ManagedAsyncTask<?, ?, ?> asyncTask = tasks.get(key);
                if (asyncTask != null) {
                    new WeakReference<>(this);
                }
            }
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override // androidx.appcompat.app.AppCompatActivity, androidx.fragment.app.FragmentActivity, android.app.Activity
    public void onResume() {
        super.onResume();
        // paused is cleared only after super.onResume returns, so runWhenResumed calls made during
        // super.onResume still queue their actions.
        this.paused = false;
        if (this.needsRecreate) {
            // Returning here skips posting the pending callbacks on this instance.
            recreate();
            return;
        }
        if (pendingCallbacks != null) {
            PendingCallback callback;
            for (Object o : pendingCallbacks) {
                callback = (PendingCallback) o;
                // Each callback goes out as its own message on the main thread's looper, so it
                // runs after onResume has returned.
                new Handler().post(new MultiTaskRunnable2(3, this, callback));
            }
        }
    }

    @Override // androidx.activity.ComponentActivity
    public final Object onRetainCustomNonConfigurationInstance() {
        if (tasks != null) {
            // Finished and pending tasks are pruned before the map is handed on; a null map
            // retains nothing.
            removeFinishedTasks();
            SavedState state = new SavedState();
            state.tasks = tasks;
            return state;
        }
        return null;
    }

    @Override // android.app.Activity
    public void onStart() {
        super.onStart();
    }

    @Override // android.app.Activity
    public void onStop() {
        super.onStop();
    }

    @Override // androidx.appcompat.app.AppCompatActivity, android.app.Activity
    public final void setRequestedOrientation(int requestedOrientation) {
        int sdkInt = Build.VERSION.SDK_INT;
        // Only on API 26 and 27 is an IllegalStateException from the orientation request caught
        // and logged, which drops the request; on other levels it propagates.
        if (sdkInt == 26 || sdkInt == 27) {
            try {
                super.setRequestedOrientation(requestedOrientation);
            } catch (IllegalStateException e) {
                LOG.warn("Can not set orientation for non opaque activity in Android 8", e);
            }
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * Carries the tasks map from an instance being torn down to its replacement.
     */
    public static final class SavedState {
        public HashMap<String, ManagedAsyncTask<?, ?, ?>> tasks;
    }

    public static final class PendingCallback {
    }

}
