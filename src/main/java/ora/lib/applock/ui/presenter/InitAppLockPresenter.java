package ora.lib.applock.ui.presenter;

import android.content.Context;

import app.base.presenter.BasePresenter;

import async.FeatureStarter;

import tasks.InitAppLockTask;

import contract.InitAppLockView;

/**
 * Runs the app lock init task each time the view starts.
 */
public class InitAppLockPresenter extends BasePresenter<InitAppLockView> {

    public InitAppLockTask initTask;
    public final InitTaskCallbackAdapter taskListener = new InitTaskCallbackAdapter();

    private static class InitTaskCallbackAdapter implements InitAppLockTask.Callback {
    }

    @Override
    public final void onViewDetached() {
        // Clearing the callback before cancelling means a late completion has no listener to call.
        final InitAppLockTask task = initTask;
        if (task != null) {
            task.callback = null;
            task.cancel(true);
            initTask = null;
        }
    }

    @Override
    public final void onStartHook() {
        InitAppLockView view = this.view;
        if (view == null) {
            return;
        }

        Context context = view.getContext();
        InitAppLockTask task = new InitAppLockTask();
        // The application context keeps the task from referencing the activity. Each start
        // replaces initTask, and only the latest task is cancelled on detach.
        task.context = context.getApplicationContext();
        initTask = task;
        task.callback = taskListener;
        FeatureStarter.execute(task, new Void[0]);
    }
}
