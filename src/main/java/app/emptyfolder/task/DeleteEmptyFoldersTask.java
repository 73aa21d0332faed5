/*
 * Deletes a list of chosen empty folders off the main thread and reports how many went away. Each
 * item is removed either as a content document, when its enabled flag is set, or as a plain
 * directory path otherwise. Pre-execute tells the presenter's view to show its empty state, and
 * post-execute hands that view the final count.
 */
package app.emptyfolder.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.io.File;
import java.util.List;

import concurrent.BaseAsyncTask;

import app.view.ResultView;

import setting.data.PreferenceItem;

import ora.lib.emptyfolder.ui.presenter.CleanEmptyFolderPresenter;

public final class DeleteEmptyFoldersTask extends BaseAsyncTask {

    /**
     * The enabled flag picks how name is read: as a document URI when set, as a file path when
     * not.
     */
    public final List<PreferenceItem> folders;
    @SuppressLint("StaticFieldLeak")
    public final Context context;
    public DeleteListener callback;
    public int deletedCount;

    public DeleteEmptyFoldersTask(Context context, List<PreferenceItem> folders) {
        this.folders = folders;
        deletedCount = 0;
        // Only the application context is kept, so a long-running task does not hold on to an
        // activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public final void onTaskPostExecute(Object result) {
        if (callback != null) {
            int count = deletedCount;
            // the listener is the presenter's callback; its view is notified directly
            ResultView view =
                    ((CleanEmptyFolderPresenter.DeleteFoldersCallback) callback).this$0.view;
            if (view != null) {
                view.showCount(count);
            }
        }
    }

    @Override
    public final void onTaskPreExecute() {
        if (callback != null) {
            ResultView view =
                    ((CleanEmptyFolderPresenter.DeleteFoldersCallback) callback).this$0.view;
            if (view != null) {
                view.showEmpty();
            }
        }
    }

    @Override
    public final Object runInBackground(Object[] Params) {
        for (PreferenceItem item : folders) {
            if (item.enabled) {
                Uri uri = Uri.parse(item.name);
                // A failed or throwing document delete is skipped and not counted, so one bad URI
                // does not stop the rest of the loop.
                try {
                    if (DocumentsContract.deleteDocument(context.getContentResolver(), uri)) {
                        deletedCount++;
                    }
                } catch (Exception e) {
                    // ignore this error
                }
            } else {
                File file = new File(item.name);
                if (file.exists() && file.isDirectory()) {
                    // File.delete removes a directory only when it is empty, so a folder that
                    // gained content since the scan is left in place and not counted.
                    if (file.delete()) {
                        deletedCount++;
                    }
                }
            }
        }
        return null;
    }

    public interface DeleteListener {
    }
}
