/*
 * Runs a background scan for items within a size and time range, and a background delete of a
 * chosen set, reporting to the attached ListView2. onRangeChanged starts a scan whose listener
 * refreshes the view at the start and shows the found items at the end. updateSelection starts a
 * delete whose listener hides progress when it completes. Each listener reads the view at callback
 * time and does nothing once the view is gone, and onViewDetached detaches both listeners and
 * cancels both tasks.
 */
package ora.lib.elvifen.ui.presenter;

import async.FeatureStarter;

import elvifen.scan.ElviFenDeleteTask;
import elvifen.scan.ElviFenScanTask;

import app.base.presenter.BasePresenter;
import app.core3.Logger2;
import app.ui4.ItemListView;
import app.ui4.ListView2;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.ui.list.DownloadItem;

public class ElviFenMainPresenter extends BasePresenter<ListView2> implements ItemListView {

    public static final Logger2 logger = Logger2.createLogger(ElviFenMainPresenter.class);

    public ElviFenScanTask findTask;
    public ElviFenDeleteTask deleteTask;

    public final ElviFenScanTask.ScanListener findListener = new ElviFenScanTask.ScanListener() {
        @Override
        public void onScanStart() {
            ListView2 view = ElviFenMainPresenter.this.view;
            if (view != null) {
                view.refresh();
            }
        }

        @Override
        public void onFindElviFenComplete(List<DownloadItem> files) {
            ListView2 view = ElviFenMainPresenter.this.view;
            if (view != null) {
                view.showItems(files);
            }
        }
    };

    public final ElviFenDeleteTask.DeleteListener deleteListener = new ElviFenDeleteTask.DeleteListener() {
        @Override
        public void onDeleteComplete(Set<DownloadItem> files) {
            ListView2 view = ElviFenMainPresenter.this.view;
            if (view != null) {
                view.hideProgress();
            }
        }
    };

    @Override
    public final void onViewDetached() {
        ElviFenScanTask findTask = this.findTask;
        if (findTask != null) {
            // Clearing the listener before cancel(true) leaves a task that still completes with
            // nothing here to call.
            findTask.listener = null;
            findTask.cancel(true);
            this.findTask = null;
        }

        ElviFenDeleteTask deleteTask = this.deleteTask;
        if (deleteTask != null) {
            deleteTask.listener = null;
            deleteTask.cancel(true);
            this.deleteTask = null;
        }
    }

    @Override
    public final void onRangeChanged(int sizeRange, int timeRange) {
        ListView2 view = this.view;
        // Without a view there is no Context for the task, so no scan starts.
        if (view == null) {
            return;
        }

        ElviFenScanTask findTask = new ElviFenScanTask(view.getContext(), sizeRange, timeRange);
        this.findTask = findTask;
        findTask.listener = findListener;
        FeatureStarter.execute(findTask, new Void[0]);
    }

    @Override
    public final void updateSelection(HashSet set) {
        ListView2 view = this.view;
        // As with the scan, a delete starts only while a view is attached.
        if (view == null) {
            return;
        }

        ElviFenDeleteTask deleteTask = new ElviFenDeleteTask(set);
        this.deleteTask = deleteTask;
        deleteTask.listener = deleteListener;
        FeatureStarter.execute(deleteTask, new Void[0]);
    }
}
