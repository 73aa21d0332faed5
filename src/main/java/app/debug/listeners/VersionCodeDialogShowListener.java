/*
 * Runs when the version-code dialog is shown and replaces the positive button's click handling
 * with a VersionCodeClickListener built from the same dialog, field and fragment. The button can
 * be fetched only once the dialog is shown. With the default handler replaced, the dialog no
 * longer closes by itself, so invalid input leaves it open.
 */
package app.debug.listeners;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.rengwuxian.materialedittext.MaterialEditText;

import ora.lib.main.ui.activity.developer.MiscInfoDebugActivity;

public final class VersionCodeDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final MaterialEditText editText;
    public final MiscInfoDebugActivity.UpdateVersionCodeDialogFragment fragment;

    public VersionCodeDialogShowListener(AlertDialog versionCodeDialog, MaterialEditText editText, MiscInfoDebugActivity.UpdateVersionCodeDialogFragment updateVersionCodeDialogFragment) {
        this.fragment = updateVersionCodeDialogFragment;
        this.dialog = versionCodeDialog;
        this.editText = editText;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        MiscInfoDebugActivity.UpdateVersionCodeDialogFragment fragment = this.fragment;
        // Called only for its effect: a null fragment throws NullPointerException before the
        // button is touched.
        fragment.getClass();
        AlertDialog versionCodeDialog = this.dialog;
        versionCodeDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new VersionCodeClickListener(versionCodeDialog, editText, fragment));
    }
}
