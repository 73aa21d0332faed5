/*
 * Click handler for the rename dialog's confirm button in the media view. It checks the typed name
 * and shakes the input when the name is rejected. Otherwise it renames the first selected folder
 * or file through the presenter and closes the dialog.
 */
package app.ui.listener;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;

import browser.web.file.ora.R;

import com.rengwuxian.materialedittext.MaterialEditText;

import app.core3.Logger2;
import app.device.FileUtils;
import model.FileEntry;
import model.FileItem;
import ora.browser.filebrowser.ui.activity.MediaViewActivity;

public final class RenameClickListener implements View.OnClickListener {
    public final MaterialEditText editText;
    public final MediaViewActivity.RenameDialogFragment holder;
    public final String originalName;
    public final Context context;

    public RenameClickListener(MediaViewActivity.RenameDialogFragment dialogAdapter, MaterialEditText editText, String originalName, Context context) {
        this.holder = dialogAdapter;
        this.editText = editText;
        this.originalName = originalName;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        int code = MediaViewActivity.RenameDialogFragment.DEFAULT_INT;
        MediaViewActivity.RenameDialogFragment adapter = this.holder;
        MaterialEditText editText = this.editText;
        String newName = editText.getText().toString();
        // A name passes only if it is non-empty, accepted by FileUtils.isValidFileName, and
        // different from the old name. equals is case-sensitive, so changing "a.txt" to "A.txt"
        // counts as a change.
        if (!TextUtils.isEmpty(newName) && FileUtils.isValidFileName(newName) && !newName.equals(originalName)) {
            MediaViewActivity activity = (MediaViewActivity) adapter.getActivity();
            // If the fragment has been detached, nothing is renamed and the dialog is left open.
            if (activity != null) {
                Logger2 logger = MediaViewActivity.LOG;
                String path;
                // In folders-only mode the selection comes from the folder adapter, otherwise from
                // the file adapter. Only the first selected entry is renamed.
                if (activity.isFoldersOnly()) {
                    FileEntry entry = activity.folderAdapter.selectedItems.stream().findFirst().orElse(null);
                    if (entry != null) {
                        path = entry.path;
                        // The screen goes back to View mode before the rename request is sent.
                        activity.setMode(MediaViewActivity.MediaViewMode.View);
                        activity.presenterDelegate.getPresenter().renameFile(path, newName);
                    }
                } else {
                    FileItem item = activity.fileAdapter.selectedItems.stream().findFirst().orElse(null);
                    if (item != null) {
                        path = item.path;
                        activity.setMode(MediaViewActivity.MediaViewMode.View);
                        activity.presenterDelegate.getPresenter().renameFile(path, newName);
                    }
                }
                // The dialog is dismissed even when no entry was selected, so a valid name with an
                // attached activity always closes it.
                adapter.dismissSafely(activity);
            }
        } else {
            // A rejected name leaves the dialog open, and the shake is the only sign of the
            // problem.
            editText.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.shake));
        }
    }
}
