/*
 * Handles taps and long presses on the media view screen's file list. Outside edit mode a tap acts
 * according to the item's type code; in edit mode it toggles the item's selection. Selection
 * changes go to the activity's shared updateSelectionUi. A long press enters edit mode, selects
 * the row and starts the touch listener's range at it.
 */
package ora.browser.filebrowser.ui.activity;

import app.files.FileOperations;
import app.filebrowser.recent.FileListAdapter;
import app.ads.ProxyExecutor;
import model.FileItem;
import file.browser.FileIconUtils;
import photoview.PhotoViewFragment;

import java.io.File;

import ora.browser.filebrowser.ui.view.DirectoryPathView;
import ora.lib.common.videoplayer.AppVideoPlayerActivity;

public final class MediaViewListListener implements FileListAdapter.Listener {
    public final MediaViewActivity activity;

    public MediaViewListListener(MediaViewActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(FileItem fileItem) {
        if (activity.mode != MediaViewActivity.MediaViewMode.Edit) {
            int itemType = fileItem.type;
            String itemName = fileItem.name;
            File filePath = fileItem.file;
            // 0 enters the folder and updates the title, 10 opens the decompress dialog with a
            // ProxyExecutor built from this listener and the item, and 11 installs an APK. 1 opens
            // the photo viewer at the item's position among the file items, 2 starts the player
            // over the media items only, and any other type goes to FileOperations.openFile.
            switch (itemType) {
                case 0:
                    DirectoryPathView.PathEntry pathEntry = new DirectoryPathView.PathEntry(fileItem.path, itemName);
                    activity.pathView.pushPath(pathEntry);
                    activity.refreshFileList();
                    activity.updateTitle();
                    break;
                case 10:
                    FileOperations.showDecompressDialog(fileItem, activity, new ProxyExecutor(this, fileItem));
                    break;
                case 11:
                    FileOperations.installApk(activity, fileItem.path);
                    break;
                case 1:
                    PhotoViewFragment.show(activity, activity.fileAdapter.getFileItems().indexOf(fileItem), null);
                    break;
                case 2:
                    AppVideoPlayerActivity.startPlayer(activity, FileIconUtils.toFileItems(activity.fileAdapter.getMediaItems()), activity.fileAdapter.getMediaItems().indexOf(fileItem));
                    break;
                default:
                    FileOperations.openFile(activity, filePath);
                    break;
            }
        } else {
            activity.fileAdapter.toggleSelection(fileItem);
        }
    }

    @Override
    public void onSelectionChanged() {
        MediaViewActivity.updateSelectionUi(activity);
    }

    @Override
    public void onItemLongClick(FileItem fileItem, int index) {
        if (activity.mode != MediaViewActivity.MediaViewMode.Edit) {
            activity.setMode(MediaViewActivity.MediaViewMode.Edit);
        }

        // The touch listener's start, end and last indexes all begin at the pressed row.
        activity.fileAdapter.toggleSelection(fileItem);
        activity.touchListener.enabled = true;
        activity.touchListener.startIndex = index;
        activity.touchListener.endIndex = index;
        activity.touchListener.lastStartIndex = index;
        activity.touchListener.lastEndIndex = index;
    }
}
