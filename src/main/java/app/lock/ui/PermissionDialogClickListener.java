/*
 * Handles clicks in two dialogs, chosen by the request code given at construction. Code 0 means
 * the camera permission tip dialog; any other code means the permission status filter dialog of
 * the app permissions screen. The target fragment is cast to the matching type, so the code and
 * fragment must agree or the cast fails.
 */
package app.lock.ui;

import android.app.Activity;
import android.content.DialogInterface;

import app.dialog.ThemedDialogFragment;
import app.permission.ui.PermissionDetailAdapter;
import ora.lib.applock.ui.activity.EnableCameraPermissionTipDialogActivity;
import ora.lib.permissionmanager.ui.activity.AppPermissionsActivity;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    public final int requestCode;
    public final ThemedDialogFragment target;

    public PermissionDialogClickListener(ThemedDialogFragment target, int requestCode) {
        this.requestCode = requestCode;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        switch (requestCode) {
            case 0:
                EnableCameraPermissionTipDialogActivity.TipDialogFragment fragment = (EnableCameraPermissionTipDialogActivity.TipDialogFragment) target;
                Activity activity = fragment.getActivity();
                // A fragment without an activity skips the finish.
                if (activity != null) {
                    activity.finish();
                }
                break;
            default:
                AppPermissionsActivity.PermissionStatusDialogFragment fragment2 = (AppPermissionsActivity.PermissionStatusDialogFragment) target;

                AppPermissionsActivity activity2 = (AppPermissionsActivity) fragment2.getActivity();
                if (activity2 != null) {
                    // Row 0 maps to filter mode 0 and any other row to mode 1; picking the mode
                    // already active changes nothing.
                    int filterMode = 0;
                    if (which != 0) {
                        filterMode = 1;
                    }
                    if (activity2.filterMode != filterMode) {
                        activity2.filterMode = filterMode;
                        if (filterMode == 0) {
                            PermissionDetailAdapter adapter = activity2.adapter;
                            // Mode 0 resets the adapter with its existing groups, mode 1 rebuilds
                            // them through the refresh call, and both scroll the list back to the
                            // top.
                            adapter.setGroups(adapter.groups, true);
                            adapter.notifyDataSetChanged();

                            activity2.permissionsList.scrollToPosition(0);
                        } else if (filterMode == 1) {
                            activity2.adapter.refreshGroups();

                            activity2.permissionsList.scrollToPosition(0);
                        }
                    }
                }
                break;
        }
    }
}
