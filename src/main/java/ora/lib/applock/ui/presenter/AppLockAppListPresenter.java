/*
 * Presenter for the app lock list. onStartHook shows the lock_enabled preference, reloads lock
 * data with a LoadLockTask and registers with the default EventBus. onStopHook unregisters, so
 * events arrive only between start and stop. Lock-enabled events update the view, removal events
 * trigger a reload, and header taps either turn locking on and start monitoring or open
 * SecurityQuestionActivity. Three background tasks are held in fields and run through
 * FeatureStarter; onViewDetached cancels all three and detaches their callbacks.
 */
package ora.lib.applock.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.base.presenter.BasePresenter;
import applock.AppLockManager;
import app.applock.state.LockEnabledEvent;
import app.applock.ui.HeaderInfo;
import app.packages.PackageName;
import app.packages.RemoveAppLockEvent;
import callbacks.ListStateForwarder;

import async.FeatureStarter;

import tasks.LoadAppListTask;
import tasks.LoadLockTask;
import tasks.SaveAppLockTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashSet;
import java.util.List;

import contract.AppLockAppListPresenterInterface;
import contract.AppLockAppListView;

import ora.lib.applock.ui.activity.SecurityQuestionActivity;

public class AppLockAppListPresenter extends BasePresenter<AppLockAppListView>
        implements AppLockAppListPresenterInterface {

    /**
     * Callback for the LoadLockTask that reloadAppList starts.
     */
    public final ListStateForwarder resultListener = new ListStateForwarder(this, 3);

    public LoadLockTask loadLockTask;
    public LoadAppListTask appListTask;
    public SaveAppLockTask lockSetTask;
    /**
     * Callback for appListTask; it passes the loaded list to the view.
     */
    public final AppListCallbackAdapter listener = new AppListCallbackAdapter();

    private class AppListCallbackAdapter implements LoadAppListTask.Callback {
        // The apps not locked yet go after the locked ones.
        @Override
        public void onAppListLoaded(List<PackageName> apps) {
            // The view is read when the result is delivered, so a result arriving after detach is
            // dropped.
            AppLockAppListView view = AppLockAppListPresenter.this.view;
            if (view != null) {
                view.showAppList(apps);
            }
        }
    }

    @Override
    public final void onHeaderSelected(HeaderInfo headerInfo) {
        AppLockAppListView view = this.view;
        if (view == null) {
            return;
        }

        Context context = view.getContext();
        // A null header skips both actions, but the header is still cleared below.
        if (headerInfo != null) {
            // Type 1 enables locking in AppLockManager and starts its monitor; type 2 opens
            // SecurityQuestionActivity; any other type changes nothing but the header.
            switch (headerInfo.type) {
                case 1: {
                    AppLockManager.getInstance(context).setLockEnabled(true);
                    AppLockManager.getInstance(context).startMonitor();
                }
                break;

                case 2: {
                    Intent intent = new Intent(context, SecurityQuestionActivity.class);
                    context.startActivity(intent);
                }
                break;
            }
        }

        // Reached on every call that has a view, including calls with a null or unknown header.
        view.updateHeader(null);
    }

    @Override
    public final void onViewDetached() {
        // Each task is cancelled, its callback is detached and its field is cleared.
        if (loadLockTask != null) {
            loadLockTask.callback = null;
            loadLockTask.cancel(true);
            loadLockTask = null;
        }

        if (appListTask != null) {
            appListTask.cancel(true);
            appListTask.callback = null;
            appListTask = null;
        }

        if (lockSetTask != null) {
            lockSetTask.cancel(true);
            lockSetTask.callback = null;
            lockSetTask = null;
        }
    }

    @Override
    public final void onStartHook() {
        AppLockAppListView view = this.view;
        if (view == null) {
            return;
        }

        SharedPreferences sharedPreferences = view.getContext().getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        // A null preferences object counts as disabled.
        boolean enabled = (sharedPreferences != null) && sharedPreferences.getBoolean("lock_enabled", false);
        view.showLockEnabled(enabled);

        reloadAppList();
        // Guards against a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void loadAppList() {
        AppLockAppListView view = this.view;
        if (view == null) {
            return;
        }

        appListTask = new LoadAppListTask(view.getContext());
        appListTask.callback = listener;
        FeatureStarter.execute(appListTask, new Void[0]);
    }

    @Override
    public final void onStopHook() {
        // Pairs with the registration in onStartHook.
        EventBus.getDefault().unregister(this);
    }

    public final void reloadAppList() {
        AppLockAppListView view = this.view;
        if (view == null) {
            return;
        }

        // An earlier load is detached from resultListener and cancelled before the new one starts;
        // the field is overwritten just below.
        if (loadLockTask != null) {
            loadLockTask.callback = null;
            loadLockTask.cancel(true);
        }

        Context context = view.getContext();

        LoadLockTask task = new LoadLockTask();
        // The task stores the application context rather than the view's context.
        task.context = context.getApplicationContext();
        task.lockManager = AppLockManager.getInstance(task.context);
        loadLockTask = task;
        task.callback = resultListener;
        FeatureStarter.execute(task, new Void[0]);
    }

    @Override
    public final void saveLockSet(HashSet lockSet) {
        AppLockAppListView view = this.view;
        if (view == null) {
            return;
        }

        lockSetTask = new SaveAppLockTask(view.getContext(), lockSet);
        // Unlike the other tasks, this one is given no callback here.
        FeatureStarter.execute(lockSetTask, new Void[0]);
    }

    /**
     * With no threadMode given, EventBus delivers on the thread that posts the event.
     */
    @Subscribe
    public void onLockEnabledChangedEvent(LockEnabledEvent event) {
        AppLockAppListView view = this.view;
        if (view == null) {
            return;
        }

        boolean enabled = event.enabled;
        view.showLockEnabled(enabled);
        // The header is reset only when locking turns on.
        if (enabled) {
            view.updateHeader(null);
        }
    }

    @Subscribe
    public void onRemoveApplockEvent(RemoveAppLockEvent event) {
        AppLockAppListView view = this.view;
        if (view == null) {
            return;
        }

        // A removal event triggers a full reload of the lock data.
        reloadAppList();
    }
}
