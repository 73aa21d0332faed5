/*
 * Handles the positive button of the name dialog for two jobs chosen by type: create_folder makes
 * a folder in the folder shown, and rename_file renames the first selected item. The name is
 * checked first, and a rejected name shakes the field and keeps the dialog open. Accepted names go
 * to the activity's presenter, and the dialog closes afterwards even when type matched neither
 * job.
 */
package app.ui.listener;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.FragmentActivity;

import browser.web.file.ora.R;

import com.rengwuxian.materialedittext.MaterialEditText;

import app.device.FileUtils;

import model.FileItem;

import contract.FileViewPresenter2;

import mvp.PresenterHolder;

import ora.browser.filebrowser.ui.activity.FileViewActivity;

public final class RenameConfirmClickListener implements View.OnClickListener {
    public final FileViewActivity.RenameDialogFragment callback;
    public final MaterialEditText input;
    public final String hint;
    public final Context context;
    public final String type;

    public RenameConfirmClickListener(FileViewActivity.RenameDialogFragment callback, MaterialEditText input, String hint,
            Context context, String type) {
        this.callback = callback;
        this.input = input;
        this.hint = hint;
        this.context = context;
        this.type = type;
    }

    @Override
    public final void onClick(View v){
        FileViewActivity.RenameDialogFragment callback = this.callback;
        MaterialEditText edt = this.input;
        String name = edt.getText().toString();
        // A name is rejected when it is empty, when FileUtils refuses it, or when it equals hint.
        // For example, with hint set to "a.txt", typing "a.txt" again shakes the field.
        if (TextUtils.isEmpty(name) || !FileUtils.isValidFileName(name) || name.equals(this.hint)) {
            edt.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.shake));
        } else {
            FragmentActivity activity = callback.getActivity();
            FileViewActivity activity2 = (FileViewActivity)activity;
            // If the fragment is no longer attached to an activity, the click does nothing and the
            // dialog is not dismissed.
            if (activity2 != null){
                FileViewActivity fileViewActivity = activity2;

                if (type != null && !type.isEmpty()) {
                    boolean folderCreated = "create_folder".equals(type);
                    PresenterHolder<FileViewPresenter2> presenterHolder = fileViewActivity.presenterHolder;
                    if (folderCreated) {
                        // When no path is shown, the folder goes under the external storage root.
                        String parentPath = fileViewActivity.pathView.getPath() == null ? Environment.getExternalStorageDirectory().getAbsolutePath() : fileViewActivity.pathView.getPath().location;
                        FileViewPresenter2 fileManager = presenterHolder.getPresenter();
                        fileManager.createFolder(parentPath, name);
                    } else if ("rename_file".equals(type)) {
                        // Only the first selected item is renamed. An empty selection skips the
                        // rename but still dismisses the dialog.
                        FileItem item = fileViewActivity.adapter.selectedItems.stream().findFirst().orElse(null);
                        if (item != null) {

                                fileViewActivity.setViewMode(FileViewActivity.FileViewMode.View);

                            FileViewPresenter2 fileManager = presenterHolder.getPresenter();
                            fileManager.renameFile(item.path, name);

                        }
                    }
                }
                // This line is reached alike for create_folder, for rename_file, for a null or
                // empty type and for any other type.
                callback.dismissSafely(fileViewActivity);
            }
        }
    }
}
