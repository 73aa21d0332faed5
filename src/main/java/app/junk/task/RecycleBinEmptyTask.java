/*
 * Permanently deletes a set of recycle-bin records through RecycleBinCleaner.deletePermanently and
 * counts successes and failures. After each item it publishes the running total. Pre-execute shows
 * a delete progress dialog sized to the set, and progress updates advance it. Post-execute
 * dismisses the dialog and has the presenter reload its data. The listener must be a
 * FileRecycleBinPresenter.RecycleEmptyCallback, because every callback casts to it.
 */
package app.junk.task;

import app.junk.RecycleBinCleaner;
import app.recycle.RecycledFile;

import concurrent.BaseAsyncTask;

import java.util.Set;

import ora.lib.whatsappcleaner.ui.presenter.FileRecycleBinPresenter;
import contract.RecycleBinView;

public final class RecycleBinEmptyTask extends BaseAsyncTask {
    public Set<RecycledFile> items;
    public RecycleBinCleaner recycleBin;
    public RecycleEmptyListener listener;
    public int deletedCount;
    public int failedCount;

    @Override
    public final void onTaskPostExecute(Object unused) {
        RecycleEmptyListener listener = this.listener;
        if (listener != null) {
            FileRecycleBinPresenter presenter = ((FileRecycleBinPresenter.RecycleEmptyCallback) listener).this$0;
            RecycleBinView view = (RecycleBinView) presenter.view;
            if (view != null) {
                view.dismissDeleteProgressDialog();
                // The reload runs only while a view is attached.
                presenter.reloadData();
            }
        }
    }

    @Override
    public final void onTaskPreExecute() {
        RecycleEmptyListener listener = this.listener;
        if (listener != null) {
            int size = this.items.size();
            RecycleBinView view = (RecycleBinView) ((FileRecycleBinPresenter.RecycleEmptyCallback) listener).this$0.view;
            if (view != null) {
                view.showDeleteProgressDialog(size, this.taskId);
            }
        }
    }

    @Override
    public final Object runInBackground(Object[] uArr) {
        Set<RecycledFile> items = this.items;
        // A null or empty set skips the loop, so nothing is published and both counts stay 0.
        if (!(items == null || items.isEmpty())) {
            for (RecycledFile recFile : items) {
                if (recycleBin.deletePermanently(recFile)) {
                    this.deletedCount++;
                } else {
                    this.failedCount++;
                }
                // The published value is the number of items processed so far; 3 deleted and 1
                // failed gives 4, which is measured against the dialog's total from items.size().
                publishProgress(new Integer[]{this.deletedCount + this.failedCount});
            }
        }
        return null;
    }

    @Override
    public final void onProgressUpdate(Object[] objArr) {
        Integer[] numArr = (Integer[]) objArr;
        RecycleEmptyListener listener = this.listener;
        if (listener != null) {
            this.items.size();
            int progress = numArr[0];
            RecycleBinView view = (RecycleBinView) ((FileRecycleBinPresenter.RecycleEmptyCallback) listener).this$0.view;
            if (view != null) {
                view.updateDeleteProgress(progress);
            }
        }
    }

    public interface RecycleEmptyListener {
    }
}
