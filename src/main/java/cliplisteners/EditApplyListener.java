package cliplisteners;

import android.content.DialogInterface;
import android.widget.EditText;

import ora.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;

/** Apply button of the edit dialog: the edited text replaces the current clip. */
public final class EditApplyListener implements DialogInterface.OnClickListener {
    public final ClipboardManagerActivity.EditClipContentDialog dialog;
    public final EditText editText;

    public EditApplyListener(ClipboardManagerActivity.EditClipContentDialog dialog, EditText editText) {
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        ClipboardManagerActivity activity = (ClipboardManagerActivity) dialog.getActivity();
        if (activity != null) {
            activity.presenterDelegate.getPresenter().searchClips(activity.selectedClip,
                    editText.getText().toString());
        }
    }
}
