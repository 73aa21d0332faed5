/*
 * Once the developer password dialog is on screen, gives its positive button a click handler that
 * checks the typed password. Waiting for the show event is needed because an alert dialog's
 * buttons exist only after it is shown, and setting the listener on the button itself keeps the
 * dialog open after a wrong entry instead of closing it.
 */
package app.main.listener;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.rengwuxian.materialedittext.MaterialEditText;

import ora.lib.main.ui.activity.AboutActivity;

public final class DeveloperPasswordDialogShowListener implements DialogInterface.OnShowListener
{

    public final MaterialEditText passwordInput;
    public final AlertDialog dialog;
    public final AboutActivity.OpenDoorDialog dialogFragment;

    public DeveloperPasswordDialogShowListener(AlertDialog hierarchyAtLocation, MaterialEditText context, AboutActivity.OpenDoorDialog message) {
        this.dialogFragment = message;
        this.dialog = hierarchyAtLocation;
        this.passwordInput = context;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        final AboutActivity.OpenDoorDialog fragment = this.dialogFragment;
        fragment.getClass();
        AlertDialog dialog2 = this.dialog;
        // -1 is DialogInterface.BUTTON_POSITIVE.
        final Button button = dialog2.getButton(-1);
        button.setOnClickListener(new PasswordConfirmClickListener(dialog2, this.passwordInput, fragment));
    }
}
