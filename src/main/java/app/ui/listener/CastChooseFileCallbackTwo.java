/*
 * Handles clicks in the cast chooser's folder list. A folder click pushes the folder's path and
 * name onto the activity's path bar, then reloads the files and refreshes the views. Long clicks
 * and selection changes do nothing.
 */
package app.ui.listener;

import model.FileEntry;
import adapters.FolderListAdapter;
import ora.browser.filebrowser.ui.activity.CastChooseFileActivity;
import ora.browser.filebrowser.ui.view.DirectoryPathView;

public final class CastChooseFileCallbackTwo implements FolderListAdapter.Listener {
    public final CastChooseFileActivity activity;

    @Override
    public final void onSelectionChanged() {
    }

    @Override
    public final void onFolderLongClick(FileEntry item, int position) {
    }

    public CastChooseFileCallbackTwo(CastChooseFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFolderClick(FileEntry item) {
        CastChooseFileActivity activity = this.activity;
        DirectoryPathView pathView = activity.directoryPathView;
        String name = item.file.getName();
        String path = item.path;
        // Unlike the file list callback, there is no type check here: every click navigates into
        // the folder.
        pathView.pushPath(new DirectoryPathView.PathItem(path, name));
        activity.reloadFiles();
        activity.updateViews();
    }
}
