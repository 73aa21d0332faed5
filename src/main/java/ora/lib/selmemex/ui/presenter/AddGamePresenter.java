/*
 * Presenter for a screen that lists apps and adds a chosen one as a game. finishAction starts a
 * LoadGamesTask over GameAppStore. Its callback refreshes the view when loading starts and shows
 * the loaded apps when it completes. applyItem starts an AddGameTask for one app and shows the
 * updated list it reports. Every callback returns early when no view is attached. onViewDetached
 * clears each task's callback before cancelling it, so a task that finishes later cannot reach
 * this presenter.
 */
package ora.lib.selmemex.ui.presenter;

import android.content.Context;

import async.FeatureStarter;

import app.ui.contract2.ItemActionCallback;
import app.ui.contract2.ItemListView;

import java.util.ArrayList;
import java.util.List;

import app.core3.Logger2;

import app.launcher.LaunchableApp;

import app.base.presenter.BasePresenter;

import app.selmemex.GameAppStore;

import tasks.AddGameTask;
import tasks.LoadGamesTask;

public class AddGamePresenter extends BasePresenter<ItemListView> implements ItemActionCallback {

    public static final Logger2 LOG = Logger2.create(AddGamePresenter.class);

    /**
     * Only the latest task of each kind is held; starting another replaces the reference, and only
     * the held task is cancelled on detach.
     */
    public LoadGamesTask loadTask;
    public AddGameTask addTask;

    public final LoadGamesTask.LoadGamesCallback loadCallback = new LoadGamesTask.LoadGamesCallback() {
        @Override
        public void onLoadStart(String message) {
            LOG.info("==> onLoadStart");
            // view is read into a local once, so the null check and the call use the same
            // reference.
            ItemListView listView = view;
            if (listView == null) return;

            listView.refresh();
        }

        @Override
        public void onLoadComplete(ArrayList<LaunchableApp> apps) {
            LOG.info("==> onLoadComplete");
            ItemListView listView = view;
            if (listView == null) return;

            listView.showItems((ArrayList) apps);
        }
    };

    public final AddGameTask.AddGameCallback addCallback = new AddGameTask.AddGameCallback() {
        @Override
        public void onListUpdated(List<LaunchableApp> apps) {
            ItemListView listView = view;
            if (listView == null) return;

            // The list is passed through a raw ArrayList cast, so the task must supply an
            // ArrayList at runtime.
            listView.showItems((ArrayList) apps);
        }
    };

    @Override
    public final void onViewDetached() {
        if (loadTask != null) {
            // The callback is cleared before cancel so no result from this task is delivered after
            // detach.
            loadTask.callback = null;
            loadTask.cancel(true);
            loadTask = null;
        }

        if (addTask != null) {
            addTask.callback = null;
            addTask.cancel(true);
            addTask = null;
        }
    }

    @Override
    public final void finishAction() {
        ItemListView listView = view;
        if (listView == null) return;

        // Both tasks take GameAppStore from the view's context, so nothing starts while the view
        // is detached.
        Context context = listView.getContext();

        loadTask = new LoadGamesTask();
        loadTask.gameAppStore = GameAppStore.getInstance(context);
        loadTask.callback = loadCallback;
        FeatureStarter.execute(loadTask, new Void[0]);
    }

    @Override
    public final void applyItem(LaunchableApp item) {
        ItemListView listView = view;
        if (listView == null) return;

        Context context = listView.getContext();
        addTask = new AddGameTask();
        addTask.gameAppStore = GameAppStore.getInstance(context);
        addTask.gameApp = item;
        addTask.callback = addCallback;
        FeatureStarter.execute(addTask, new Void[0]);
    }
}
