/*
 * Sets up the rename dialog once it is shown. It focuses the name field, preselects the part of
 * the name before the first dot, and raises the soft keyboard. It also installs
 * RenameClickListener on the positive button.
 */
package app.ui.listener;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.rengwuxian.materialedittext.MaterialEditText;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import ora.browser.filebrowser.ui.activity.MediaViewActivity;

public final class RenameDialogShowListener implements DialogInterface.OnShowListener {
    public final String originalName;
    public final MaterialEditText editText;
    public final Context context;
    public final MediaViewActivity.RenameDialogFragment dialogAdapter;
    public final AlertDialog dialog;

    public RenameDialogShowListener(MediaViewActivity.RenameDialogFragment dialogAdapter, AlertDialog dialog, MaterialEditText editText, String originalName, Context context) {
        this.dialogAdapter = dialogAdapter;
        this.dialog = dialog;
        this.editText = editText;
        this.originalName = originalName;
        this.context = context;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        int code = MediaViewActivity.RenameDialogFragment.DEFAULT_INT;
        MediaViewActivity.RenameDialogFragment adapter = this.dialogAdapter;
        // Button -1 is DialogInterface.BUTTON_POSITIVE. AlertDialog only returns its buttons after
        // the dialog is shown, which is why this runs in onShow.
        View positiveButton = this.dialog.getButton(-1);
        MaterialEditText editText = this.editText;
        editText.requestFocus();
        editText = this.editText;
        String text = editText.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            // Select the name part before the extension
            int idx = text.indexOf('.');
            // No dot, a leading dot or a trailing dot selects the whole name. For example,
            // "photo.jpg" selects "photo" (index 5), "a.b.c" selects "a", and ".nomedia" selects
            // everything.
            if (idx == -1 || idx == 0 || idx == text.length() - 1) {
                idx = text.length();
            }
            editText.setSelection(0, idx);
        }
        Activity activity = (MediaViewActivity) adapter.getActivity();
        // Without a host activity the keyboard is skipped, but the button listener is still
        // installed.
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                // Shows the soft keyboard for the input through the insets controller, which
                // picks the right way for each API level.
                WindowCompat.getInsetsController(window, editText).show(WindowInsetsCompat.Type.ime());
            }
        }
        // Setting the button's listener directly replaces the dialog's own handler, so a click no
        // longer closes the dialog by itself and rejected input keeps it open.
        positiveButton.setOnClickListener(new RenameClickListener(adapter, this.editText, this.originalName, this.context));
    }
}
