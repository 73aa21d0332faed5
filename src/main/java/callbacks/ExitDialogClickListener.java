package callbacks;

import android.content.DialogInterface;

import ora.lib.networkspeed.ui.activity.NetworkSpeedTestMainActivity;

/** "Exit" in the leave-speed-test confirmation: the running test stops and the screen closes. */
public final class ExitDialogClickListener implements DialogInterface.OnClickListener {
    public final NetworkSpeedTestMainActivity.ExitConfirmDialog dialog;

    public ExitDialogClickListener(NetworkSpeedTestMainActivity.ExitConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        NetworkSpeedTestMainActivity activity = (NetworkSpeedTestMainActivity) dialog.getActivity();
        if (activity != null) {
            activity.presenterDelegate.getPresenter().stopTest();
            activity.finish();
        }
    }
}
