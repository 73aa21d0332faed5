/*
 * Drives the permission guide's continue button. If the required permissions are already held, it
 * enables break-in alerts and opens the list at once; otherwise it requests them and does the same
 * only when the result reports them granted.
 */
package app.lock.ui;

import android.view.View;

import ora.lib.applock.ui.activity.BreakInAlertPermissionGuideActivity;

import permission.PermissionRequester;

public final class BreakInAlertPermissionGuideNextListener implements View.OnClickListener {
    public final BreakInAlertPermissionGuideActivity activity;

    public BreakInAlertPermissionGuideNextListener(BreakInAlertPermissionGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BreakInAlertPermissionGuideActivity activity = this.activity;
        PermissionRequester permissionGuide = activity.permissionGuide;
        String[] permissions = activity.requiredPermissions;
        if (permissionGuide.hasPermissions(permissions)) {
            BreakInAlertPermissionGuideActivity.enableBreakInAlertAndOpenList(activity);
        } else {
            // A denied result leaves the guide open with nothing enabled.
            permissionGuide.requestPermissions(permissions, new PermissionRequester.PermissionRequestCallback() {
                @Override
                public void onPermissionResult(boolean granted) {
                    if (granted) {
                        BreakInAlertPermissionGuideActivity.enableBreakInAlertAndOpenList(BreakInAlertPermissionGuideNextListener.this.activity);
                    }
                }
            }, true, false);
            // Set right after starting the request, not in the callback, so the activity sees a
            // request as started even before any result arrives.
            activity.permissionRequested = true;
        }
    }
}
