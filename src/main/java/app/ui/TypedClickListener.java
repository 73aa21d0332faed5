/*
 * One click listener whose type picks both the action and the class that target is cast to. Type 0
 * returns a title bar to its last mode, 1 opens the first selected path from a media view, 2
 * toggles a row's selection in a big-file list, and 3 closes the screenshot recycle bin; any other
 * value reloads browser history. A target of the wrong class for its type throws
 * ClassCastException on click.
 */
package app.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import app.elvifen.ElviFenAdapter;
import model.FileEntry;
import model.FileItem;
import ora.browser.filebrowser.ui.activity.FileViewActivity;
import ora.browser.filebrowser.ui.activity.MediaViewActivity;
import ora.lib.screenshotclean.ui.activity.ScreenshotRecycleBinActivity;
import ora.lib.oblebex.ui.activity.WebBrowserHistoryActivity;

public final class TypedClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public TypedClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0: {
                TitleBar titleBar = (TitleBar) this.target;
                TitleBar.Mode lastMode = titleBar.lastMode;
                if (lastMode != null) {
                    titleBar.switchToMode(lastMode);
                } else {
                    // With no remembered mode, the title bar falls back to View mode.
                    titleBar.switchToMode(TitleBar.Mode.View);
                }
                break;
            }
            case 1: {
                MediaViewActivity.MediaViewFragment fragment = (MediaViewActivity.MediaViewFragment) this.target;
                MediaViewActivity activity = (MediaViewActivity) fragment.getActivity();
                if (activity != null) {
                    String path = null;
                    // Folder mode reads the folder adapter's selection, otherwise the file
                    // adapter's; with nothing selected, path stays null.
                    if (activity.isFoldersOnly()) {
                        FileEntry entry = activity.folderAdapter.selectedItems.stream().findFirst().orElse(null);
                        if (entry != null) {
                            path = entry.path;
                        }
                    } else {
                        FileItem fileItem = activity.fileAdapter.selectedItems.stream().findFirst().orElse(null);
                        if (fileItem != null) {
                            path = fileItem.path;
                        }
                    }
                    // isEmpty covers both null and an empty path, so nothing is launched in either
                    // case.
                    if (!TextUtils.isEmpty(path)) {
                        Intent intent = new Intent(activity, FileViewActivity.class);
                        intent.putExtra("file_path", path);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                    // Runs whether or not a file was opened.
                    fragment.dismissSafely(activity);
                }
                break;
            }
            case 2: {
                ElviFenAdapter.BigFileViewHolder holder = (ElviFenAdapter.BigFileViewHolder) this.target;
                int position = holder.getBindingAdapterPosition();
                ElviFenAdapter adapter = (ElviFenAdapter) holder.getBindingAdapter();
                // getBindingAdapterPosition returns -1 when the holder is no longer bound, which
                // the lower bound rejects; nothing happens without a listener.
                if (adapter.listener != null && position >= 0 && position < adapter.getItemCount()) {
                    Object item = adapter.displayedFiles.get(position);
                    if (position >= 0 && position < adapter.getItemCount()) {
                        adapter.toggleSelection(position);
                    }
                }
                break;
            }
            case 3: {
                ScreenshotRecycleBinActivity activity = (ScreenshotRecycleBinActivity) this.target;
                activity.finish();
                break;
            }
            default: {
                // Any type other than 0 to 3, including negatives, lands here.
                WebBrowserHistoryActivity activity = (WebBrowserHistoryActivity) this.target;
                activity.reloadHistory();
                break;
            }
        }
    }
}
