/*
 * Negative-button handler for the suggest-grant permission dialog: unless the hosting
 * RuntimePermissionRequestActivity is already finishing, it dismisses the dialog fragment by its
 * tag and finishes the activity with a false result.
 */
package app.ui3;

import android.content.DialogInterface;

import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity;

public final class PermissionDialogCancelListener implements DialogInterface.OnClickListener {
    public final RuntimePermissionRequestActivity.SuggestGrantRuntimePermissionDialogFragment fragment;

    public PermissionDialogCancelListener(RuntimePermissionRequestActivity.SuggestGrantRuntimePermissionDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int initMarker = RuntimePermissionRequestActivity.SuggestGrantRuntimePermissionDialogFragment.INIT_MARKER;
        // The fragment must still be attached to a RuntimePermissionRequestActivity; otherwise the
        // cast or the finishing check below throws.
        RuntimePermissionRequestActivity runtimePermissionRequestActivity = (RuntimePermissionRequestActivity) this.fragment.getActivity();
        // Once the activity is closing, the dialog is not dismissed again and no second result is
        // reported.
        if (runtimePermissionRequestActivity.isFinishing()) {
            return;
        }
        runtimePermissionRequestActivity.dismissDialogFragment("SuggestGrantRuntimePermissionDialogFragment");
        runtimePermissionRequestActivity.finishWithResult(false);
    }
}
