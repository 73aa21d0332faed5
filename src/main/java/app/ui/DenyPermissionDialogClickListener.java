/*
 * Dialog button handler that denies a WebView PermissionRequest, refusing every resource the page
 * asked for in that request.
 */
package app.ui;

import android.content.DialogInterface;
import android.webkit.PermissionRequest;

public final class DenyPermissionDialogClickListener implements DialogInterface.OnClickListener {
    public final PermissionRequest permissionRequest;

    public DenyPermissionDialogClickListener(PermissionRequest permissionRequest) {
        this.permissionRequest = permissionRequest;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        this.permissionRequest.deny();
    }
}
