package app.browser.dialog;

import android.view.View;

import app.browser.web.BrowserFragment;
import app.dialog.DialogShowDismissDelegate;

/**
 * Confirm delete: dismisses and removes the bookmark by id.
 */
public final class DeleteBookmarkClickListener implements View.OnClickListener {
    public final DeleteBookmarkDialog dialog;
    public final long bookmarkId;

    public DeleteBookmarkClickListener(DeleteBookmarkDialog dialog, long bookmarkId) {
        this.dialog = dialog;
        this.bookmarkId = bookmarkId;
    }

    @Override
    public void onClick(View view) {
        int defaultArg = DeleteBookmarkDialog.DEFAULT_ARG;

        DeleteBookmarkDialog dialog = this.dialog;
        BrowserFragment fragment = (BrowserFragment) dialog.getParentFragment();
        if (fragment != null) {
            // The fragment's pending record is dropped before dismissal.
            DialogShowDismissDelegate delegate = dialog.showDelegate;
            String pendingTag = delegate.pendingTag;
            if (pendingTag != null) {
                // The fragment keeps no record of its own: its dialogs are shown at once (showNow).
                delegate.pendingTag = null;
            }
            delegate.host.dismissAllowingStateLoss();

            // Removal runs after dismissal and only with a parent fragment; without one the click
            // does nothing.
            fragment.presenterHolder.get().onRemove(this.bookmarkId);
        }
    }
}
