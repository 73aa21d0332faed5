/*
 * Handles clicks on the media view screen's folder grid. Outside edit mode a tap opens the folder
 * by pushing its path, then reloads the list and updates the title; in edit mode it toggles the
 * folder's selection. A long press enters edit mode, toggles the folder and starts the touch
 * listener's range at that position. Selection changes go to the activity's shared
 * updateSelectionUi.
 */
package ora.browser.filebrowser.ui.activity;

import adapters.FolderListAdapter;
import model.FileEntry;

import ora.browser.filebrowser.ui.view.DirectoryPathView;

public final class MediaViewGridListener implements FolderListAdapter.Listener {
    public final MediaViewActivity activity;

    public MediaViewGridListener(MediaViewActivity a) {
        activity = a;
    }

    @Override
    public void onFolderClick(FileEntry fileEntry) {
        if (activity.mode != MediaViewActivity.MediaViewMode.Edit) {
            // The pushed path entry is labeled with the folder's file name.
            DirectoryPathView.PathEntry pathEntry = new DirectoryPathView.PathEntry(fileEntry.path, fileEntry.file.getName());
            activity.pathView.pushPath(pathEntry);
            activity.refreshFileList();
            activity.updateTitle();
        } else {
            activity.folderAdapter.toggleSelection(fileEntry);
        }
    }

    @Override
    public void onSelectionChanged() {
        MediaViewActivity.updateSelectionUi(activity);
    }

    @Override
    public void onFolderLongClick(FileEntry folderEntry, int index) {
        if (activity.mode != MediaViewActivity.MediaViewMode.Edit) {
            activity.setMode(MediaViewActivity.MediaViewMode.Edit);
        }

        activity.folderAdapter.toggleSelection(folderEntry);
        activity.touchListener.enabled = true;
        activity.touchListener.startIndex = index;
        activity.touchListener.endIndex = index;
        activity.touchListener.lastStartIndex = index;
        activity.touchListener.lastEndIndex = index;
    }
}
