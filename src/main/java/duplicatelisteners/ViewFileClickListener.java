package duplicatelisteners;

import android.content.Context;
import android.content.DialogInterface;

import java.io.File;

import app.files.FileOperations;
import ora.lib.duplicatefiles.ui.activity.DuplicateFilesMainActivity;

/**
 * "View" on the file details: the file opens in an app the user picks.
 */
public final class ViewFileClickListener implements DialogInterface.OnClickListener {
    public final DuplicateFilesMainActivity.FileInfoDialogFragment fragment;

    public ViewFileClickListener(DuplicateFilesMainActivity.FileInfoDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Context context = fragment.getContext();
        if (context != null && fragment.fileItem != null) {
            FileOperations.openFile(context, new File(fragment.fileItem.path));
        }
    }
}
