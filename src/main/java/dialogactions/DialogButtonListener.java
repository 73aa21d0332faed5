package dialogactions;

import android.content.DialogInterface;

import ora.lib.photocompress.ui.activity.PhotoCompressingActivity;

/** Dialog button clicks of several screens; action picks the case and dialog must match it. */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final Object dialog;
    public final int action;

    public DialogButtonListener(Object dialog, int action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        switch (action) {
            case 1: {
                // Leave photo compressing: the running compression stops after its current image.
                PhotoCompressingActivity activity =
                        (PhotoCompressingActivity) ((PhotoCompressingActivity.ConfirmExitDialogFragment) dialog).getActivity();
                if (activity != null) {
                    activity.isCompressing = false;
                    activity.finish();
                }
                break;
            }
            default:
                throw new IllegalStateException("Unknown action " + action);
        }
    }
}
