/*
 * Handles taps and long presses on rows of the file view screen's list. Outside edit mode a tap
 * acts according to the item's type code; in edit mode it toggles the item's selection. Selection
 * changes refresh the selection bar, the action button's state and color, the select-all icon and
 * the count label. A long press enters edit mode, selects the row and starts the touch listener's
 * drag range at that row.
 */
package ora.browser.filebrowser.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import browser.web.file.ora.R;


import app.files.FileOperations;
import app.filebrowser.recent.FileListAdapter;
import adapters.InaccessibleFilter;
import model.FileItem;
import file.browser.FileIconUtils;
import photoview.PhotoViewFragment;

import java.io.File;

import ora.browser.filebrowser.ui.view.DirectoryPathView;
import ora.lib.common.videoplayer.AppVideoPlayerActivity;

public final class FileViewItemListener implements FileListAdapter.Listener {

    public final FileViewActivity activity;

    public FileViewItemListener(FileViewActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(FileItem fileItem) {
        // Type codes: 0 pushes the item's path and reloads the list, 10 opens the decompress
        // dialog, 11 installs an APK, 1 opens the photo viewer, 2 starts the video player, and any
        // other type goes to FileOperations.openFile.
        if (activity.mode != FileViewActivity.FileViewMode.Edit) {
            int itemType = fileItem.type;
            String itemName = fileItem.name;
            File filePath = fileItem.file;
            switch (itemType) {
                case 0:
                    DirectoryPathView.PathEntry pathEntry = new DirectoryPathView.PathEntry(fileItem.path, itemName);
                    activity.pathView.pushPath(pathEntry);
                    activity.refreshFileList();
                    break;
                case 10:
                    // The archive is extracted into the chosen path by the screen's presenter.
                    FileOperations.showDecompressDialog(fileItem, activity, path -> activity.presenterHolder.getPresenter().unzipFile(fileItem.path, path));
                    break;
                case 11:
                    FileOperations.installApk(activity, fileItem.path);
                    break;
                case 1:
                    // The photo viewer is opened at the item's position among the adapter's file
                    // items.
                    PhotoViewFragment.show(activity, activity.adapter.getFileItems().indexOf(fileItem), null);
                    break;
                case 2:
                    // The player receives only the adapter's media items, so the start index is
                    // the item's position within that list, not within the full file list.
                    AppVideoPlayerActivity.startPlayer(activity, FileIconUtils.toFileItems(activity.adapter.getMediaItems()), activity.adapter.getMediaItems().indexOf(fileItem));
                    break;
                default:
                    FileOperations.openFile(activity, filePath);
                    break;
            }
        } else {
            activity.adapter.toggleSelection(fileItem);
        }
    }

    @Override
    public void onSelectionChanged() {
        // The selection bar is shown only while at least one item is selected in edit mode.
        int selectedCount = activity.adapter.selectedItems.size();
        activity.selectionBar.setVisibility(selectedCount > 0 && activity.mode == FileViewActivity.FileViewMode.Edit ? View.VISIBLE : View.GONE);
        // If any selected item matches InaccessibleFilter, the action button loses its click
        // listener and its icon and text take the inaccessible color. Otherwise the listener and
        // the normal colors are restored.
        boolean containsAny = activity.adapter.selectedItems.stream().anyMatch(new InaccessibleFilter());
        if (containsAny) {
            activity.actionButton.setOnClickListener(null);
            activity.actionIcon.getDrawable().setTint(activity.getColor(R.color.inaccessible));
            activity.actionText.setTextColor(activity.getColor(R.color.inaccessible));
        } else {
            activity.actionButton.setOnClickListener(activity.clickListener);
            activity.actionIcon.getDrawable().setTint(activity.getColor(R.color.browser_button_enabled));
            activity.actionText.setTextColor(activity.getColor(R.color.browser_title));
        }
        TextView textCount = activity.selectBar.findViewById(R.id.tv_selected);
        ImageView ivSelectAll = activity.selectBar.findViewById(R.id.iv_select_all);
        ivSelectAll.setImageResource(activity.adapter.isAllSelected() ? R.drawable.ic_vector_selected : R.drawable.ic_vector_unselected_all);
        // The label shows the selected count and the adapter's total item count, for example 3 and
        // 20.
        textCount.setText(activity.getString(R.string.select_total_count, selectedCount, activity.adapter.getItemCount()));
    }

    @Override
    public void onItemLongClick(FileItem fileItem, int index) {
        if (activity.mode != FileViewActivity.FileViewMode.Edit) {
            activity.setViewMode(FileViewActivity.FileViewMode.Edit);
        }

        activity.adapter.toggleSelection(fileItem);
        activity.touchListener.enabled = true;
        activity.touchListener.startIndex = index;
        activity.touchListener.endIndex = index;
        activity.touchListener.lastStartIndex = index;
        activity.touchListener.lastEndIndex = index;
    }
}
