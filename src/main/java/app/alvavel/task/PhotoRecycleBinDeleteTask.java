/*
 * Deletes recycle-bin records one at a time through PhotoRecycleBinController and reports to the
 * recycle-bin presenter's view. onPreRun shows a message with the record count. runInBackground
 * calls deleteRecord on each item and publishes a running count. onPostRun hides the loading state
 * and reloads the photos. Each UI step casts the callback to
 * PhotoRecycleBinPresenter.DeleteTaskCallback.
 */
package app.alvavel.task;

import android.content.Context;

import app.view.contract.DetailView;

import app.core3.ManagedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import ora.lib.similarphoto.ui.presenter.PhotoRecycleBinPresenter;

import photomodel.PhotoRecycleBinItem;

import recyclebin.PhotoRecycleBinController;

public final class PhotoRecycleBinDeleteTask extends ManagedAsyncTask<Void, Integer, Void> {
    /**
     * The caller's list is stored without copying, so it must not change while the task runs.
     */
    public final List<PhotoRecycleBinItem> records;
    public final PhotoRecycleBinController storage;
    public int successCount = 0;
    public int failedCount = 0;
    public RecycleBinDeleteCallback callback;

    public PhotoRecycleBinDeleteTask(Context context, ArrayList<PhotoRecycleBinItem> records) {
        this.records = records;
        this.storage = new PhotoRecycleBinController(context);
    }

    @Override
    public final void onPreRun() {
        RecycleBinDeleteCallback cb = this.callback;
        if (cb != null) {
            int total = this.records.size();
            DetailView view = (DetailView) ((PhotoRecycleBinPresenter.DeleteTaskCallback) cb).presenter.view;
            if (view != null) {
                view.showMessage(total, taskId);
            }
        }
    }

    @Override
    public final Void runInBackground(Void[] voidArr) {
        List<PhotoRecycleBinItem> items = this.records;
        // A null or empty list publishes no progress, but onPostRun still hides loading and
        // reloads.
        if ((items == null || items.isEmpty())) {
            return null;
        }

        for (PhotoRecycleBinItem item : items) {
            // A false result from deleteRecord is only counted; the loop goes on to the next item.
            if (storage.deleteRecord(item)) {
                this.successCount++;
            } else {
                this.failedCount++;
            }

            Integer[] prog = new Integer[1];
            // Running total of items handled. For example, three items with one failure publish 1,
            // 2 and then 3.
            prog[0] = successCount + failedCount;
            publishProgress(prog);
        }
        return null;
    }

    @Override
    public final void onProgressUpdate(Integer[] numArr) {
        Integer[] progressArr = numArr;
        RecycleBinDeleteCallback cb = this.callback;
        if (cb != null) {
            this.records.size();
            int progress = progressArr[0];
            DetailView view = (DetailView) ((PhotoRecycleBinPresenter.DeleteTaskCallback) cb).presenter.view;
            if (view != null) {
                view.onItemRemoved(progress);
            }
        }
    }

    @Override
    public final void onPostRun(Void voidResult) {
        RecycleBinDeleteCallback cb = this.callback;
        if (cb != null) {
            PhotoRecycleBinPresenter presenter = ((PhotoRecycleBinPresenter.DeleteTaskCallback) cb).presenter;
            DetailView view = (DetailView) presenter.view;
            if (view != null) {
                view.hideLoading();
                // The list is reloaded only while a view is attached.
                presenter.loadPhotos();
            }
        }
    }

    public interface RecycleBinDeleteCallback {
    }
}
