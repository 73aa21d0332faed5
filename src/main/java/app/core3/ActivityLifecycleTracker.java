/*
 * Keeps the shared foreground state in the ActiveActivityManager singleton up to date from
 * activity lifecycle callbacks. A pause removes any earlier pending check and posts a new
 * DispatchRunnable on the manager's handler 1000 ms later. A resume removes that check, sets the
 * foreground flag and notifies every foreground listener, but only when the flag was false before.
 * In each handler the optional Observer is cast to BaseApplication.Callbacks and only its
 * application field is read, so any listener set here must be a Callbacks instance.
 */
package app.core3;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import app.activity.ActiveActivityManager;
import app.dispatch2.DispatchRunnable;

import java.util.ArrayList;

/**
 * Detects lifecycle events of application and single activities
 */
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Obtained through getInstance, so the flag, pending check, handler and listener list used
     * below are the same ones other code reads.
     */
    public final ActiveActivityManager foregroundState =
            ActiveActivityManager.getInstance();

    /**
     * Listener for lifecycle events
     */
    public interface Observer {
    }

    /**
     * Currently registered listener
     */
    public Observer listener;

    /* (non-Javadoc)
     * @see ActivityLifecycleCallbacks#onActivityCreated(Activity, Bundle)
     */
    @Override public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Copied to a local so the null check and the cast use the same reference even if the
        // field is reassigned in between.
        Observer listener = this.listener;
        if (listener != null)
            ((BaseApplication.Callbacks) listener).application.getClass();
    }

    /* (non-Javadoc)
     * @see ActivityLifecycleCallbacks#onActivityDestroyed(Activity)
     */
    @Override public final void onActivityDestroyed(Activity activity) {
        Observer listener = this.listener;
        if (listener != null)
            ((BaseApplication.Callbacks) listener).application.getClass();
    }

    /* (non-Javadoc)
     * @see ActivityLifecycleCallbacks#onActivityPaused(Activity)
     */
    @Override public final void onActivityPaused(Activity activity) {
        ActiveActivityManager manager = foregroundState;
        // The earlier check is removed before the new one is posted. Otherwise two pauses in a row
        // would leave the first check to fire about a second after the first pause.
        DispatchRunnable pendingCheck = manager.pendingPauseCheck;
        Handler handler = manager.handler;
        if (pendingCheck != null)
            handler.removeCallbacks(pendingCheck);
        // delayed check after the pause, cancelled again by a resume
        handler.postDelayed(manager.pendingPauseCheck = new DispatchRunnable(2, manager, activity), 1000L);
        Observer listener = this.listener;
        if (listener != null)
            ((BaseApplication.Callbacks) listener).application.getClass();
    }

    /* (non-Javadoc)
     * @see ActivityLifecycleCallbacks#onActivityResumed(Activity)
     */
    @Override public final void onActivityResumed(Activity activity) {
        ActiveActivityManager manager = foregroundState;
        // Read before the flag is set, so listeners fire only on the change from background to
        // foreground. For example, switching between two activities resumes the second while the
        // flag is still true, so no listener is called.
        boolean enteringForeground = !manager.isInForeground;
        manager.isInForeground = true;
        DispatchRunnable pendingCheck = manager.pendingPauseCheck;
        // A resume within 1000 ms of a pause removes the delayed check before it runs.
        if (pendingCheck != null)
            manager.handler.removeCallbacks(pendingCheck);
        if (enteringForeground) {
            // The listener list is cast to ArrayList, so the manager field must hold that type.
            for (ActiveActivityManager.Listener foregroundListener
                    : (ArrayList<ActiveActivityManager.Listener>) manager.listeners)
                foregroundListener.onForeground();
        }
        Observer listener = this.listener;
        if (listener != null)
            ((BaseApplication.Callbacks) listener).application.getClass();
    }

    /* (non-Javadoc)
     * @see ActivityLifecycleCallbacks#onActivitySaveInstanceState(Activity, Bundle)
     */
    @Override public final void onActivitySaveInstanceState(Activity activity,
            Bundle outState) {
        // ignore
    }

    /* (non-Javadoc)
     * @see ActivityLifecycleCallbacks#onActivityStarted(Activity)
     */
    @Override public final void onActivityStarted(Activity activity) {
        Observer listener = this.listener;
        if (listener != null)
            ((BaseApplication.Callbacks) listener).application.getClass();
    }

    /* (non-Javadoc)
     * @see ActivityLifecycleCallbacks#onActivityStopped(Activity)
     */
    @Override public final void onActivityStopped(Activity activity) {
        Observer listener = this.listener;
        if (listener != null)
            ((BaseApplication.Callbacks) listener).application.getClass();
    }
}
