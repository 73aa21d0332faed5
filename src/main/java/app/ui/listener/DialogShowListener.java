package app.ui.listener;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.rengwuxian.materialedittext.MaterialEditText;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import ora.browser.filebrowser.ui.activity.FileViewActivity;

/**
 * Runs when the name dialog appears. It focuses the input, places the cursor, shows the keyboard
 * and replaces the positive button's click handler.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final FileViewActivity.RenameDialogFragment callback;
    public final AlertDialog dialog;
    public final MaterialEditText input;
    public final String hint;
    public final Context context;
    public final String type;

    public DialogShowListener(FileViewActivity.RenameDialogFragment callback, AlertDialog dialog, MaterialEditText input,
            String hint, Context context, String type) {
        this.callback = callback;
        this.dialog = dialog;
        this.input = input;
        this.hint = hint;
        this.context = context;
        this.type = type;
    }

    @Override
    public final void onShow(DialogInterface dialog){
        String hint = this.hint;
        Context context = this.context;
        String type = this.type;
        FileViewActivity.RenameDialogFragment callback = this.callback;
        AlertDialog alertDialog = this.dialog;
        // -1 is DialogInterface.BUTTON_POSITIVE. Its view listener is replaced below, so a click
        // no longer auto-dismisses the dialog and invalid input can keep it open.
        Button positiveButton = alertDialog.getButton(-1);
        MaterialEditText edt = this.input;
        edt.requestFocus();
        String fullName = edt.getText().toString();
        if (!TextUtils.isEmpty(fullName)) {
            // Select the name part before the extension when there is one
            int dotIndex = fullName.indexOf(46);
            // Example: "photo.jpg" selects "photo", up to the first dot, and "a.tar.gz" selects
            // "a". ".bashrc", "name." and a name with no dot select the whole name.
            edt.setSelection(0, dotIndex == -1 || dotIndex == 0 || dotIndex == fullName.length() - 1 ? fullName.length() : dotIndex);
        }
        FragmentActivity activity = callback.getActivity();
        FileViewActivity activity2 = (FileViewActivity)activity;
        // The keyboard is shown only while the fragment is attached and the window exists.
        if(activity2 != null){
            Window window = activity2.getWindow();
            if(window != null){
                // Shows the soft keyboard for the input through the insets controller, which
                // picks the right way for each API level.
                WindowCompat.getInsetsController(window, edt).show(WindowInsetsCompat.Type.ime());
            }
        }
        // Installed in onShow because dialog buttons exist only after the dialog is shown.
        positiveButton.setOnClickListener(new RenameConfirmClickListener(callback, edt, hint, context, type));
    }
}
