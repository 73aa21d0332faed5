/*
 * On completion, navigates the file activity to the stored path first and then has the activity's
 * presenter reload the file list.
 */
package app.ui.listener;

import app.dialog.ConfigFragment;

import ora.browser.filebrowser.ui.activity.FileViewActivity;

public final class FileViewOpCallback implements ConfigFragment.DecompressCallback {
    public final FileViewActivity activity;
    public final String path;

    public FileViewOpCallback(FileViewActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void onComplete(){
        String path = this.path;
        FileViewActivity activity = this.activity;
        activity.openPath(path);
        activity.presenterHolder.getPresenter().loadFiles(true);
    }
}
