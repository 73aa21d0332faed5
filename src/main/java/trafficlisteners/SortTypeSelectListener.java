package trafficlisteners;

import android.content.DialogInterface;

import ora.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;

/** A pick in the traffic type dialog (mobile, Wi-Fi, both) re-sorts the app list by it. */
public final class SortTypeSelectListener implements DialogInterface.OnClickListener {
    public final NetworkTrafficMainActivity.SortTypeDialogFragment dialog;

    public SortTypeSelectListener(NetworkTrafficMainActivity.SortTypeDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        NetworkTrafficMainActivity activity = (NetworkTrafficMainActivity) dialog.getActivity();
        if (activity != null) {
            activity.setSortType(which, false);
        }
        dialogInterface.dismiss();
    }
}
