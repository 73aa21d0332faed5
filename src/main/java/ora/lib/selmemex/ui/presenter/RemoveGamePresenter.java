/*
 * Presenter that loads the current games and removes a selected set. clearSelection starts a
 * GameAssistantLoadTask. Its callback refreshes the view on start and passes the games to setItems
 * when done. setSelectedItems starts a RemoveGamesTask with a copy of the selection, and when
 * removal completes it asks the view to show loading. onViewDetached clears each task's callback
 * and cancels it; every callback returns early when no view is attached.
 */
package ora.lib.selmemex.ui.presenter;

import async.FeatureStarter;

import app.ui.contract2.PageListView;
import app.ui.contract2.SelectableView;

import java.util.ArrayList;
import java.util.HashSet;

import app.core3.Logger2;

import app.launcher.LaunchableApp;

import app.base.presenter.BasePresenter;

import tasks.GameAssistantLoadTask;
import tasks.RemoveGamesTask;

public class RemoveGamePresenter extends BasePresenter<PageListView> implements SelectableView {

    public static final Logger2 LOG = Logger2.create(RemoveGamePresenter.class);

    /**
     * Only the latest load and remove tasks are held, and only those are cancelled in
     * onViewDetached.
     */
    public GameAssistantLoadTask loadTask;
    public RemoveGamesTask removeTask;

    public final GameAssistantLoadTask.SelmeMexLoadCallback loadCallback = new GameAssistantLoadTask.SelmeMexLoadCallback() {
        @Override
        public final void onLoadStart(String message) {
            LOG.info("==> onLoadStart");
            PageListView listView = view;
            if (listView == null) return;

            listView.refresh();
        }

        @Override
        public final void onLoadComplete(ArrayList<LaunchableApp> games) {
            LOG.info("==> onLoadComplete");
            PageListView pageListView = view;
            if (pageListView == null) {
                return;
            }

            pageListView.setItems(games);
        }
    };

    public final RemoveGamesTask.RemoveGamesCallback removeCallback
        = new RemoveGamesTask.RemoveGamesCallback() {
            @Override
            public final void onRemoveComplete() {
                PageListView pageListView = view;
                if (pageListView == null) {
                    return;
                }

                // After removal the view only switches to its loading state; refreshing the list
                // is left to the view.
                pageListView.showLoading();
            }
        };

    @Override
    public final void onViewDetached() {
        if (loadTask != null) {
            loadTask.callback = null;
            loadTask.cancel(true);
            loadTask = null;
        }

        if (removeTask != null) {
            removeTask.callback = null;
            removeTask.cancel(true);
            removeTask = null;
        }
    }

    @Override
    public final void clearSelection() {
        PageListView pageListView = view;
        if (pageListView == null) {
            return;
        }

        loadTask = new GameAssistantLoadTask(pageListView.getContext());
        loadTask.callback = loadCallback;
        FeatureStarter.execute(loadTask, new Void[0]);
    }

    @Override
    public final void setSelectedItems(HashSet items) {
        PageListView listView = view;
        if (listView == null) return;

        // A null or empty selection starts no task and gives the view no feedback.
        if (items == null) return;

        if (items.isEmpty()) return;

        // The selection is copied into a new list, so later changes to the caller's set do not
        // reach the running task.
        removeTask = new RemoveGamesTask(listView.getContext(), new ArrayList<>(items));
        removeTask.callback = removeCallback;
        FeatureStarter.execute(removeTask, new Void[0]);
    }
}
