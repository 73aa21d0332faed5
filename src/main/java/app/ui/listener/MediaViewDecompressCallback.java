/*
 * Cancel handler for the media view's decompress dialog. On cancel it passes the fixed string
 * "decompressing_files" to dismissDialogSafely, then asks the presenter to cancel its running
 * work.
 */
package app.ui.listener;

import app.core3.Logger2;
import app.dialog.ConfigFragment;
import ora.browser.filebrowser.ui.activity.MediaViewActivity;

public final class MediaViewDecompressCallback implements ConfigFragment.DecompressCallback {
    public final MediaViewActivity activity;
    public final String path;

    public MediaViewDecompressCallback(MediaViewActivity activity) {
        this.activity = activity;
        this.path = "decompressing_files";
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
