/*
 * Positive-button handler for the suggest-grant dialog: when the hosting activity is not
 * finishing, it hands control to onSuggestGrantConfirmed. Unlike the cancel path, it neither
 * dismisses the fragment nor sets a result itself.
 */
package app.ui3;

import android.content.DialogInterface;

import app.core3.Logger2;

import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity;

public final class PermissionDialogOkListener implements DialogInterface.OnClickListener {
    public final RuntimePermissionRequestActivity.SuggestGrantRuntimePermissionDialogFragment fragment;

    public PermissionDialogOkListener(RuntimePermissionRequestActivity.SuggestGrantRuntimePermissionDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int initMarker = RuntimePermissionRequestActivity.SuggestGrantRuntimePermissionDialogFragment.INIT_MARKER;
        RuntimePermissionRequestActivity runtimePermissionRequestActivity = (RuntimePermissionRequestActivity) this.fragment.getActivity();
        // Clicks that arrive while the activity is finishing are ignored, so no confirmation
        // starts on an activity that is closing.
        if (runtimePermissionRequestActivity.isFinishing()) {
            return;
        }
        Logger2 log = RuntimePermissionRequestActivity.LOG;
        runtimePermissionRequestActivity.onSuggestGrantConfirmed();
    }
}
