/*
 * Moves a saved clipboard entry back onto the system clipboard in the background and reports the
 * outcome through an optional callback. Its saved row is deleted first, and the content is placed
 * on the clipboard only if that delete succeeds. A null entry or a failed delete gives false.
 */
package app.clipboard.task;

import android.content.ClipData;
import android.content.Context;

import clipboard.ClipboardManager2;

import app.clipboard.db.ClipContentDao;

import app.clipboard.model.ClipboardItem;

import app.core3.Logger2;

import app.task.BaseAsyncTask;

public final class SetClipContentTask extends BaseAsyncTask {

    public final ClipboardManager2 dataManager;

    public Callback callback;

    public SetClipContentTask(Context context) {
        dataManager = ClipboardManager2.getInstance(context);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // Only the first element is read; an empty array throws here.
        ClipboardItem[] items = (ClipboardItem[]) params;
        ClipboardItem clipboardItem = items[0];
        ClipboardManager2 dataManager = this.dataManager;

        boolean success = false;
        if (clipboardItem != null) {
            // The old entry is removed before its content is put back on the clipboard
            if (new ClipContentDao(dataManager.context).delete(clipboardItem.id)) {
                // The label is "set_by_fc_" plus the current milliseconds. The content is the
                // entry's own stored text.
                ClipData clipData = ClipData.newPlainText("set_by_fc_" + System.currentTimeMillis(), clipboardItem.content);
                dataManager.clipboardManager.setPrimaryClip(clipData);
                success = true;
            } else {
                Logger2 logger = ClipboardManager2.LOG;
                // A failed delete leaves the clipboard untouched and is logged with the entry's
                // string form.
                String message = "Fail to delete clip content, " + clipboardItem;
                logger.error(message, null);
            }
        } else {
            dataManager.getClass();
        }

        return success;
    }

    @Override
    public final void onPostExecute(Object result) {
        Boolean success = (Boolean) result;
        if (callback != null) {
            // onResult receives true only when both the delete and setPrimaryClip ran.
            callback.onResult(success);
        }
    }

    @Override
    public final void onPreExecute() {
        if (callback != null) {
            callback.onStart();
        }
    }

    public interface Callback {
        // Screens that need no start report leave this as is.
        default void onStart() {
        }

        void onCancelled();

        void onResult(boolean success);
    }
}
