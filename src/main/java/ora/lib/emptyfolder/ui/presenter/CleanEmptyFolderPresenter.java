/*
 * Deletes empty folders for the list of items handed to showAppList, and stops that work when the
 * view goes away. Each call creates a DeleteEmptyFoldersTask with the view's context, stores it in
 * scanTask, wires scanListener as its callback and starts it through FeatureStarter.
 * onViewDetached clears the callback, cancels the task and drops the reference.
 */
package ora.lib.emptyfolder.ui.presenter;

import app.view.AppListView;
import app.view.ResultView;
import setting.data.PreferenceItem;
import app.emptyfolder.task.DeleteEmptyFoldersTask;
import app.base.presenter.BasePresenter;

import async.FeatureStarter;

import java.util.List;

public class CleanEmptyFolderPresenter extends BasePresenter<ResultView> implements AppListView {
    public final DeleteEmptyFoldersTask.DeleteListener scanListener = new DeleteFoldersCallback(this);
    public DeleteEmptyFoldersTask scanTask;

    @Override
    public void onViewDetached() {
        DeleteEmptyFoldersTask task = this.scanTask;
        if (task != null) {
            // The callback is cleared before the cancel, so the task has no listener left through
            // which to reach a detached view.
            task.callback = null;
            task.cancel(true);
            this.scanTask = null;
        }
    }

    @Override
    public void showAppList(List<PreferenceItem> list) {
        ResultView resultView = this.view;
        if (resultView == null) {
            // With no view attached there is no context to build the task with, so the request is
            // ignored.
            return;
        }

        DeleteEmptyFoldersTask task = new DeleteEmptyFoldersTask(resultView.getContext(), list);
        this.scanTask = task;
        task.callback = this.scanListener;

        FeatureStarter.execute(this.scanTask, new Void[0]);
    }

    /** The delete task's listener; the task reaches this presenter's view through it. */
    public static final class DeleteFoldersCallback implements DeleteEmptyFoldersTask.DeleteListener {
        /**
         * The presenter this callback reports to.
         */
        public final CleanEmptyFolderPresenter this$0;

        public DeleteFoldersCallback(CleanEmptyFolderPresenter presenter) {
            this.this$0 = presenter;
        }
    }
}
