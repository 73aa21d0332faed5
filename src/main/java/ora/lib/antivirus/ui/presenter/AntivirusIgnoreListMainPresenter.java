/*
 * Presenter for the ignore-list screen: onStartHook loads the ignored apps, and removeIgnoredItem
 * takes one app off the list. Both run background tasks that use the IgnoredAppManager for the
 * view's context and report back through this presenter's callbacks, loadListener for loading and
 * taskListener for removal. onViewDetached clears each task's callback before cancelling it, so a
 * task finishing late does not reach a view that is gone. Each of the two actions does nothing
 * while no view is attached.
 */
package ora.lib.antivirus.ui.presenter;

import android.content.Context;

import async.FeatureStarter;

import antivirus.task.IgnoreListLoadTask;
import antivirus.task.IgnoreListUpdateTask;

import app.ads.DelegatingCallback;
import app.base.presenter.BasePresenter;
import app.core3.Logger2;
import app.model2.PackageIdentity;

import antivirus.IgnoredAppManager;

import contract.IgnoreListPresenter;
import contract.IgnoreListView;

public class AntivirusIgnoreListMainPresenter extends BasePresenter<IgnoreListView> implements IgnoreListPresenter {
    public static final Logger2 LOG = Logger2.forClass(AntivirusIgnoreListMainPresenter.class);
    /**
     * Latest load task; null when none has run or after detach.
     */
    public IgnoreListLoadTask loadTask;
    /**
     * Latest removal task; only the one held here is cancelled on detach.
     */
    public IgnoreListUpdateTask removeTask;

    /**
     * Lets the load task reach this presenter when it reports back.
     */
    public final IgnoreListLoadTask.LoadCallback loadListener = new IgnoreListLoadTask.LoadCallback() {
        @Override
        public AntivirusIgnoreListMainPresenter presenter() {
            return AntivirusIgnoreListMainPresenter.this;
        }
    };

    /**
     * Wraps this presenter as the callback for removal tasks.
     */
    public final DelegatingCallback taskListener = new DelegatingCallback(this);

    @Override
    public void onViewDetached() {
        IgnoreListLoadTask ignoreListLoadTask = this.loadTask;
        if (ignoreListLoadTask != null) {
            ignoreListLoadTask.callback = null;
            ignoreListLoadTask.cancel(true);
            this.loadTask = null;
        }
        IgnoreListUpdateTask ignoreListUpdateTask = this.removeTask;
        if (ignoreListUpdateTask != null) {
            ignoreListUpdateTask.callback = null;
            ignoreListUpdateTask.cancel(true);
            this.removeTask = null;
        }
    }

    @Override
    public void onStartHook() {
        IgnoreListView ignoreListActions = this.view;
        if (ignoreListActions == null) {
            return;
        }
        // Each call builds a fresh load task, so the list is read again every time this hook runs.
        IgnoreListLoadTask ignoreListLoadTask = new IgnoreListLoadTask();
        Context context = ignoreListActions.getContext();
        ignoreListLoadTask.ignoreStore = IgnoredAppManager.getInstance(context);
        ignoreListLoadTask.showIgnored = true;
        this.loadTask = ignoreListLoadTask;
        // The callback is set before launch so the task's result is not missed.
        ignoreListLoadTask.callback = this.loadListener;
        FeatureStarter.startIndefinitelyTask(ignoreListLoadTask, new Void[0]);
    }

    @Override
    public void removeIgnoredItem(PackageIdentity app) {
        IgnoreListView ignoreListActions = this.view;
        if (ignoreListActions == null) {
            return;
        }
        IgnoreListUpdateTask ignoreListUpdateTask = new IgnoreListUpdateTask();
        Context context = ignoreListActions.getContext();
        ignoreListUpdateTask.ignoreStore = IgnoredAppManager.getInstance(context);
        // With add set to false, the same update task type performs a removal.
        ignoreListUpdateTask.add = false;
        ignoreListUpdateTask.app = app;
        // Replaces any earlier removal reference without touching that earlier task.
        this.removeTask = ignoreListUpdateTask;
        ignoreListUpdateTask.callback = this.taskListener;
        FeatureStarter.startIndefinitelyTask(ignoreListUpdateTask, new Void[0]);
    }
}
