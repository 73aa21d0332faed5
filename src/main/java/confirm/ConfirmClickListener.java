package confirm;

import android.content.DialogInterface;

import contract.JunkCleanPresenter;
import ora.lib.whatsappcleaner.ui.activity.WhatsAppCleanerJunkMessageActivity;

/** "Clean" in the WhatsApp junk confirm dialog (type 1): the selected files of the shown list go. */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final WhatsAppCleanerJunkMessageActivity.ConfirmCleanDialogFragment dialog;
    public final int type;

    public ConfirmClickListener(WhatsAppCleanerJunkMessageActivity.ConfirmCleanDialogFragment dialog, int type) {
        this.dialog = dialog;
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        WhatsAppCleanerJunkMessageActivity activity = (WhatsAppCleanerJunkMessageActivity) dialog.getActivity();
        if (activity == null) {
            return;
        }
        JunkCleanPresenter presenter = activity.presenterDelegate.getPresenter();
        if (activity.isGridLayout) {
            presenter.deleteJunkMessages(activity.gridAdapter.selectableGroup.groups, activity.gridAdapter.getSelectedItems());
        } else {
            presenter.deleteJunkMessages(activity.linearAdapter.selectableGroup.groups, activity.linearAdapter.getSelectedItems());
        }
    }
}
