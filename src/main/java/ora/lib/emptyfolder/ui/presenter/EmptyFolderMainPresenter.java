/*
 * Starts a scan for empty folders when showDone is called, and stops it when the view detaches.
 * The task is created with the view's context, kept in scanTask with scanListener as its listener
 * and started through FeatureStarter. onViewDetached clears that listener, cancels the task and
 * drops the reference, so a later showDone starts a fresh scan.
 */
package ora.lib.emptyfolder.ui.presenter;

import app.view.CountedListView;
import app.view.DoneView;
import app.emptyfolder.task.FindEmptyFoldersTask;
import app.core3.Logger2;
import app.base.presenter.BasePresenter;

import async.FeatureStarter;

public class EmptyFolderMainPresenter extends BasePresenter<CountedListView> implements DoneView {
    public static final Logger2 LOG = Logger2.forClass(EmptyFolderMainPresenter.class);

    public final FindEmptyFoldersTask.FindListener scanListener = new FindFoldersCallback(this);
    public FindEmptyFoldersTask scanTask;


    @Override
    public void onViewDetached() {
        FindEmptyFoldersTask task = this.scanTask;
        if (task != null) {
            // Cleared before the cancel, so results from the stopped task have no listener to
            // deliver to.
            task.listener = null;
            task.cancel(true);
            this.scanTask = null;
        }
    }

    @Override
    public void showDone() {
        CountedListView countedListView = this.view;
        if (countedListView == null) {
            // Without a view there is no context for the task, so no scan starts.
            return;
        }

        FindEmptyFoldersTask task = new FindEmptyFoldersTask(countedListView.getContext());
        this.scanTask = task;
        task.listener = this.scanListener;

        FeatureStarter.execute(this.scanTask, new Void[0]);
    }

    /** The find task's listener; the task reaches this presenter's view through it. */
    public static final class FindFoldersCallback implements FindEmptyFoldersTask.FindListener {
        /**
         * The presenter this callback reports to.
         */
        public final EmptyFolderMainPresenter this$0;

        public FindFoldersCallback(EmptyFolderMainPresenter presenter) {
            this.this$0 = presenter;
        }
    }
}
