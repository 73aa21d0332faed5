package app.ui.handlers;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.browser.web.RenameVideoDialogFragment;

/**
 * A dialog's confirm button, by type: 6 is the rename-video sheet's OK, which hands the task id
 * and the typed name to the host screen and closes the sheet.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public ConfirmClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        if (type != 6) {
            throw new IllegalStateException("ConfirmClickListener type " + type + " is not written here");
        }
        RenameVideoDialogFragment dialog = (RenameVideoDialogFragment) target;
        FragmentActivity activity = dialog.getActivity();
        if (activity == null) {
            return;
        }
        String newName = dialog.nameEditText.getText().toString().trim();
        // An empty name keeps the sheet open; an unchanged one just closes it.
        if (TextUtils.isEmpty(newName)) {
            return;
        }
        if (!newName.equals(dialog.fileName) && activity instanceof RenameVideoDialogFragment.RenameListener) {
            ((RenameVideoDialogFragment.RenameListener) activity).onRenameConfirmed(dialog.taskId, newName);
        }
        dialog.dismissDialog(activity);
    }
}
