/*
 * Cancel handler like MediaViewDecompressCallback, except that the string given to
 * dismissDialogSafely comes from the constructor instead of being fixed. On cancel the dialog is
 * dismissed first, and the presenter's cancel runs after that.
 */
package app.ui.listener;

import app.core3.Logger2;
import app.dialog.ConfigFragment;
import ora.browser.filebrowser.ui.activity.MediaViewActivity;

public final class MediaViewPathCallback implements ConfigFragment.DecompressCallback {
    public final MediaViewActivity activity;
    public final String path;

    public MediaViewPathCallback(MediaViewActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void onCancel() {
        Logger2 logger = MediaViewActivity.LOG;
        String path = this.path;
        MediaViewActivity activity = this.activity;
        activity.dismissDialogSafely(path);
        activity.presenterDelegate.getPresenter().cancel();
    }
}
