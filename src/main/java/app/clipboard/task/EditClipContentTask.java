/*
 * Puts edited text onto the system clipboard in the background. clipItem, dataManager and content
 * are set before running. For an existing entry, its saved row is deleted first and the clipboard
 * is set only if that delete succeeds. With no clipItem, the text goes straight onto the
 * clipboard. Null or empty content changes nothing and reports false. The result only drives a
 * debug log, and only when a callback is set.
 */
package app.clipboard.task;

import android.content.ClipData;
import android.text.TextUtils;

import app.core3.Logger2;

import clipboard.ClipboardManager2;

import app.clipboard.model.ClipboardItem;

import app.task.BaseAsyncTask;

import app.clipboard.db.ClipContentDao;

import ora.lib.clipboardmanager.ui.presenter.ClipboardManagerPresenter;

public final class EditClipContentTask extends BaseAsyncTask {

    /**
     * Null means the text is new, so no saved row is deleted.
     */
    public ClipboardItem clipItem;
    public ClipboardManager2 dataManager;
    public String content;

    public EditCallback callback;

    @Override
    public final Object doInBackground(Object[] params) {
        ClipboardManager2 dataManager = this.dataManager;
        boolean success = false;

        dataManager.getClass();
        String text = content;
        // TextUtils.isEmpty treats null and "" alike, so both skip the whole edit.
        if (!TextUtils.isEmpty(text)) {
            Logger2 logger = ClipboardManager2.LOG;

            // An existing entry is removed first; a new entry is set directly
            ClipboardItem clipboardItem = clipItem;
            // The || short-circuits, so with a null clipItem the DAO is never created.
            if ((clipboardItem == null) || (new ClipContentDao(dataManager.context).delete(clipboardItem.id))) {
                // The label carries the current time in milliseconds, so each clip set by this
                // task gets a different label.
                ClipData clipData = ClipData.newPlainText("set_by_fc_" + System.currentTimeMillis(), text);
                dataManager.clipboardManager.setPrimaryClip(clipData);
                logger.debug("Edit clip content success");
                success = true;
            } else {
                String message = "Fail to delete clip content, " + clipboardItem;
                logger.error(message, null);
            }
        }

        return success;
    }

    @Override
    public final void onPostExecute(Object result) {
        Boolean resultValue = (Boolean) result;
        if (callback != null) {
            boolean success = resultValue;
            if (!success) {
                ClipboardManagerPresenter.LOG.debug("Failed to edit clip content");
            }
        }
    }

    @Override
    public final void onPreExecute() {
        if (callback != null) {
            callback.getClass();
        }
    }

    public interface EditCallback {

    }
}
