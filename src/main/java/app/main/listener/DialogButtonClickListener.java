/*
 * Serves as the button click handler for two dialogs, chosen by the action code given at
 * construction: code 0 finishes the license upgrade activity hosting the confirm-exit dialog, and
 * every other code starts the network speed test from the dialog about Wi-Fi not being available.
 * The target must be the dialog type matching the code, or the cast throws.
 */
package app.main.listener;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import app.dialog.BaseDialogFragment;

import ora.lib.main.ui.activity.AppLicenseUpgradeActivity;
import ora.lib.networkspeed.ui.activity.PrepareNetworkSpeedTestActivity;

public final class DialogButtonClickListener implements DialogInterface.OnClickListener {

    public final int action;
    public final BaseDialogFragment<?> target;

    public DialogButtonClickListener(BaseDialogFragment<?> target, int type) {
        this.action = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0: {
                Fragment fragment = (AppLicenseUpgradeActivity.ConfirmExitDialog) target;
                AppLicenseUpgradeActivity activity = (AppLicenseUpgradeActivity) fragment.getActivity();
                // A detached fragment has no activity, in which case the click does nothing.
                if (activity != null) {
                    activity.finish();
                }
                return;
            }

            default: {
                Fragment fragment = (PrepareNetworkSpeedTestActivity.NotAvailableWifiDialog) target;
                PrepareNetworkSpeedTestActivity activity = (PrepareNetworkSpeedTestActivity) fragment.getActivity();
                // Same null check as above: without an activity the speed test is not started.
                if (activity != null) {
                    activity.animateOutAndStart();
                }
                return;
            }
        }
    }
}
