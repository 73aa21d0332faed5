package dranenia;

import android.content.DialogInterface;

/**
 * Dialog click handler that passes the stored album id to the presenter's recleanAlbum, whichever
 * button was pressed.
 */
public final class ConfirmDeleteClickListener implements DialogInterface.OnClickListener {
    public final MainActivityCallback callback;
    public final long itemId;

    public ConfirmDeleteClickListener(MainActivityCallback mainActivityCallback, long itemId) {
        this.callback = mainActivityCallback;
        this.itemId = itemId;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.callback.activity.presenterHolder.getPresenter().recleanAlbum(this.itemId);
    }
}
