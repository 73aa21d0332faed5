/*
 * When the update dialog appears, this listener reads the "versionInfo" parcel from the fragment's
 * arguments. If that parcel's auto-update flag (archived) is set, it clicks the positive button in
 * code, so the update starts without user input. Missing arguments, a missing parcel or a null
 * button leave the dialog waiting for the user.
 */
package app.ui6;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import app.parcel.SessionState;

public final class AutoUpdateShowListener implements DialogInterface.OnShowListener {
    public final UpdateDialogFragment dialogFragment;

    public AutoUpdateShowListener(UpdateDialogFragment dialogFragment)
    {
        this.dialogFragment = dialogFragment;
    }

    // Implement DialogInterface.OnShowListener
    @Override
    public final void onShow(DialogInterface dialog)
    {
        UpdateDialogFragment fragment = dialogFragment;
        Bundle args = fragment.getArguments();
        if (args == null) {
            return;
        }
        SessionState versionInfo = (SessionState) args.getParcelable("versionInfo");
        if (versionInfo == null) {
            return;
        }
        // Auto update enabled: trigger the positive button right away
        if (versionInfo.archived) {
            View positiveButton = fragment.positiveButton;
            if (positiveButton != null) {
                positiveButton.performClick();
            }
        }
    }
}
