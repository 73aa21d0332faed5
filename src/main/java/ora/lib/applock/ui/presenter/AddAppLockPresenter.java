/*
 * Drives the add-app-lock view through two background tasks. loadApps starts a LoadAppListTask and
 * saveSelectedApps starts a SaveAppLockTask, each run through FeatureStarter with the view's
 * context and kept in a field. onViewDetached cancels both tasks, clears their callbacks and drops
 * them.
 */
package ora.lib.applock.ui.presenter;

import app.media3.EventForwarder;
import app.base.presenter.BasePresenter;

import async.FeatureStarter;

import tasks.LoadAppListTask;
import tasks.SaveAppLockTask;

import java.util.HashSet;

import contract.AddAppLockPresenterInterface;
import contract.AddAppLockView;

/**
 * Presenter of {@link AddAppLockView}.
 */
public class AddAppLockPresenter extends BasePresenter<AddAppLockView> implements AddAppLockPresenterInterface {
    /**
     * Set only as the save task's callback; the load task is started without a callback here.
     */
    public final EventForwarder resultListener = new EventForwarder(this, 4);

    public LoadAppListTask loadAppsTask;
    public SaveAppLockTask saveTask;

    @Override
    public final void onViewDetached() {
        if (loadAppsTask != null) {
            loadAppsTask.cancel(true);
            loadAppsTask.callback = null;
            loadAppsTask = null;
        }

        if (saveTask != null) {
            saveTask.cancel(true);
            saveTask.callback = null;
            saveTask = null;
        }
    }

    @Override
    public final void saveSelectedApps(HashSet selectedApps) {
        AddAppLockView view = this.view;
        // Nothing starts while no view is attached.
        if (view == null) {
            return;
        }

        saveTask = new SaveAppLockTask(view.getContext(), selectedApps);
        saveTask.callback = resultListener;
        FeatureStarter.execute(saveTask, new Void[0]);
    }

    @Override
    public final void loadApps() {
        AddAppLockView view = this.view;
        if (view == null) {
            return;
        }

        // A repeated call replaces the field without cancelling the earlier task.
        loadAppsTask = new LoadAppListTask(view.getContext());
        FeatureStarter.execute(loadAppsTask, new Void[0]);
    }
}
