package ora.lib.applock.ui.presenter;

import android.content.Context;

import app.base.presenter.BasePresenter;

import async.FeatureStarter;

import tasks.InitAppLockTask;

import contract.InitAppLockView;

import java.util.ArrayList;
import java.util.HashSet;

import app.packages.PackageName;

/**
 * Runs the app lock init task each time the view starts.
 */
public class InitAppLockPresenter extends BasePresenter<InitAppLockView> {

    public InitAppLockTask initTask;
    public final InitTaskCallbackAdapter taskListener = new InitTaskCallbackAdapter();

    private class InitTaskCallbackAdapter implements InitAppLockTask.Callback {
        // Only here do the loaded apps reach the setup screen.
        @Override
        public void onAppsLoaded(ArrayList<PackageName> apps, HashSet<PackageName> selectedApps) {
            InitAppLockView view = InitAppLockPresenter.this.view;
            if (view != null) {
                view.showApps(apps, selectedApps);
            }
        }
    }

    @Override
    public final void onViewDetached() {
        cancelInitTask();
    }

    private void cancelInitTask() {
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
        cancelInitTask();
        InitAppLockTask task = new InitAppLockTask();
        // The application context keeps the task from referencing the activity. Each start
        // cancels and replaces the previous initTask, and the latest task is cancelled on detach.
        task.context = context.getApplicationContext();
        initTask = task;
        task.callback = taskListener;
        FeatureStarter.execute(task, new Void[0]);
    }
}
