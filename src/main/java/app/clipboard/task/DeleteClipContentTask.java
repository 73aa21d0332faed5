/*
 * Deletes one saved clipboard entry in the background and reports the outcome through an optional
 * callback. The constructor takes the shared ClipboardManager2 for the given context. The first
 * parameter is the entry to delete. A ClipboardContentChangedEvent is posted only when the row was
 * actually removed.
 */
package app.clipboard.task;

import android.content.Context;

import clipboard.ClipboardManager2;

import app.clipboard.db.ClipContentDao;

import app.clipboard.model.ClipboardItem;

import app.task.BaseAsyncTask;

import org.greenrobot.eventbus.EventBus;

import clipboard.ClipboardContentChangedEvent;

public final class DeleteClipContentTask extends BaseAsyncTask {
    public final ClipboardManager2 dataManager;
    public DeleteCallback callback;

    public DeleteClipContentTask(Context context) {
        dataManager = ClipboardManager2.getInstance(context);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // Only the first element is used. An empty array throws here, and a null element gives
        // false without touching the database.
        ClipboardItem[] items = (ClipboardItem[]) params;
        ClipboardItem clipboardItem = items[0];
        ClipboardManager2 dataManager = this.dataManager;

        boolean result;
        if (clipboardItem == null) {
            dataManager.getClass();
            return false;
        } else {
            ClipContentDao dbHelper = new ClipContentDao(dataManager.context);
            boolean rowsDeleted = dbHelper.delete(clipboardItem.id);
            result = rowsDeleted;
            // Listeners hear about the change only on a real deletion, not on a missing row.
            if (rowsDeleted) {
                EventBus.getDefault().post(new ClipboardContentChangedEvent());
            }
        }
        return result;
    }

    @Override
    public final void onPostExecute(Object result) {
        Boolean success = (Boolean) result;
        if (callback != null) {
            // The Boolean is unboxed into onResult. This cannot be null because doInBackground
            // always returns false or the delete result.
            callback.onResult(success);
        }
    }

    @Override
    public final void onPreExecute() {
        if (callback != null) {
            callback.onStart();
        }
    }

    public interface DeleteCallback {
        void onResult(boolean success);

        // Screens that need no start report leave this as is.
        default void onStart() {
        }

        void onCancelled();
    }
}
