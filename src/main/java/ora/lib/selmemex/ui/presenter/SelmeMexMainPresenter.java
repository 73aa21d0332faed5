/*
 * Presenter for the main game list, running three kinds of background task. exitSelectionMode
 * starts a GameAssistantLoadTask, toggleItem a GameToggleTask for one app, and setSelectedItems a
 * RemoveGamesTask for a non-empty selection. Only the load callback is defined here: it logs the
 * start message and passes the loaded apps to the view's addItems. Toggle and remove results go to
 * a BundleStateFactory and to a DelegatingCallbacks built with this presenter. onViewDetached
 * clears each task's callback and cancels it.
 */
package ora.lib.selmemex.ui.presenter;

import app.ads.BundleStateFactory;
import app.ads.DelegatingCallbacks;


import async.FeatureStarter;

import app.ui.contract2.ItemCollectionView;
import app.ui.contract2.SelectionView;

import java.util.ArrayList;
import java.util.HashSet;

import app.core3.Logger2;

import app.launcher.LaunchableApp;

import app.base.presenter.BasePresenter;

import tasks.GameAssistantLoadTask;
import tasks.GameToggleTask;
import tasks.RemoveGamesTask;

public class SelmeMexMainPresenter extends BasePresenter<ItemCollectionView> implements SelectionView {

    public static final Logger2 LOG = Logger2.create(SelmeMexMainPresenter.class);

    public GameAssistantLoadTask loadTask;
    public GameToggleTask gameTask;
    public RemoveGamesTask removeTask;

    public final GameAssistantLoadTask.SelmeMexLoadCallback loadCallback = new GameAssistantLoadTask.SelmeMexLoadCallback() {
        @Override
        public final void onLoadStart(String message) {
            // Unlike the other game presenters, the load start only logs and leaves the view
            // untouched.
            LOG.debug("==> onLoadStart: " + message);
        }

        @Override
        public final void onLoadComplete(ArrayList<LaunchableApp> apps) {
            LOG.info("==> onLoadComplete");
            ItemCollectionView collectionView = view;
            if (collectionView == null) return;

            // Results go to addItems rather than replacing the list.
            collectionView.addItems(apps);
        }
    };

    /**
     * One instance serves as the callback for every toggle task this presenter starts.
     */
    public final BundleStateFactory toggleCallback = new BundleStateFactory();

    /**
     * One instance, built with this presenter, serves as the callback for every remove task.
     */
    public final DelegatingCallbacks removeCallback = new DelegatingCallbacks(this);

    @Override
    public final void onViewDetached() {
        if (loadTask != null) {
            loadTask.callback = null;
            loadTask.cancel(true);
            loadTask = null;
        }

        // Each task's callback is cleared before cancel, so a late result cannot reach this
        // presenter once the view is gone.
        if (gameTask != null) {
            gameTask.callback = null;
            gameTask.cancel(true);
            gameTask = null;
        }

        if (removeTask != null) {
            removeTask.callback = null;
            removeTask.cancel(true);
            removeTask = null;
        }

    }

    @Override
    public final void setSelectedItems(HashSet items) {
        ItemCollectionView collectionView = view;
        if (collectionView == null) return;

        if (items == null) return;

        if (items.isEmpty()) return;

        // The selection is copied, so later changes to the caller's set do not reach the task;
        // null or empty selections start nothing.
        removeTask = new RemoveGamesTask(collectionView.getContext(), new ArrayList<>(items));
        removeTask.callback = removeCallback;
        FeatureStarter.execute(removeTask, new Void[0]);
    }

    @Override
    public final void exitSelectionMode() {
        ItemCollectionView listView = view;
        if (listView == null) return;

        loadTask = new GameAssistantLoadTask(listView.getContext());
        loadTask.callback = loadCallback;
        FeatureStarter.execute(loadTask, new Void[0]);
    }

    @Override
    public final void toggleItem(LaunchableApp item) {
        ItemCollectionView collectionView = view;
        if (collectionView == null) return;

        // Each toggle creates a new task; only the most recent one is held for cancelling on
        // detach.
        gameTask = new GameToggleTask(collectionView.getContext(), item);
        gameTask.callback = toggleCallback;
        FeatureStarter.execute(gameTask, new Void[0]);
    }
}
