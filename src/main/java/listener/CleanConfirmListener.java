package listener;

import android.content.DialogInterface;
import android.os.Bundle;

import ora.lib.similarphoto.ui.activity.AlvaVelMainActivity;

/**
 * Clean confirmed: the selected photos go to the photo recycle bin.
 */
public final class CleanConfirmListener implements DialogInterface.OnClickListener {
    public final AlvaVelMainActivity.ConfirmCleanDialogFragment fragment;
    public final Bundle args;

    public CleanConfirmListener(AlvaVelMainActivity.ConfirmCleanDialogFragment fragment, Bundle args) {
        this.fragment = fragment;
        this.args = args;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AlvaVelMainActivity activity = (AlvaVelMainActivity) fragment.getActivity();
        if (activity != null) {
            activity.presenterDelegate.getPresenter().cleanPhotos(activity.photoAdapter.getSelectedPhotos());
        }
    }
}
