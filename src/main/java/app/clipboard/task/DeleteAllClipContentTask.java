/*
 * Clears all saved clipboard history in the background and reports back to the clipboard manager
 * presenter's view. doInBackground deletes every row of clip_content and posts a
 * ClipboardContentChangedEvent only when at least one row went away. onPreExecute asks the view to
 * show the clear confirmation with this task's id, and onPostExecute logs a failure and tells the
 * view the clearing is done. dataManager must be set before the task runs.
 */
package app.clipboard.task;

import ora.lib.clipboardmanager.ui.presenter.ClipboardManagerPresenter;

import clipboard.ClipboardManager2;

import app.task.BaseAsyncTask;

import clipboardcontract.ClipboardManagerView;

import app.clipboard.db.ClipContentDao;

import org.greenrobot.eventbus.EventBus;

import clipboard.ClipboardContentChangedEvent;

public final class DeleteAllClipContentTask extends BaseAsyncTask {
    public ClipboardManager2 dataManager;
    public DeleteAllCallback callback;

    @Override
    public final Object doInBackground(Object[] params) {
        ClipContentDao dbHelper = new ClipContentDao(dataManager.context);

        // Passing null as the where clause deletes every row and returns the count. An empty table
        // gives 0, which yields false and posts no event.
        boolean rowsDeleted = dbHelper.dbHelper.getWritableDatabase().delete("clip_content", null, null) > 0;
        if (rowsDeleted) {
            EventBus.getDefault().post(new ClipboardContentChangedEvent());
        }
        return rowsDeleted;
    }

    @Override
    public final void onPostExecute(Object result) {
        Boolean resultValue = (Boolean) result;
        if (callback != null) {
            boolean success = resultValue;
            // callback must be the presenter's DeleteAllListener; any other implementation makes
            // this cast throw.
            ClipboardManagerPresenter.DeleteAllListener presenterCallback = (ClipboardManagerPresenter.DeleteAllListener) callback;

            if (!success) {
                ClipboardManagerPresenter.LOG.debug("Failed to delete all clip content");
            }

            // The view is told the clearing is done even when nothing was deleted. It is not told
            // when the view is null.
            ClipboardManagerView presenterView = (ClipboardManagerView) presenterCallback.presenter.view;
            if (presenterView != null) {
                presenterView.onClearAllHistoryDone();
            }
        }
    }

    @Override
    public final void onPreExecute() {
        if (callback != null) {
            ClipboardManagerPresenter.DeleteAllListener presenterCallback = (ClipboardManagerPresenter.DeleteAllListener) callback;

            ClipboardManagerView presenterView = (ClipboardManagerView) presenterCallback.presenter.view;
            if (presenterView != null) {
                presenterView.showClearConfirmDialog(taskId);
            }
        }
    }

    public interface DeleteAllCallback {

    }
}
