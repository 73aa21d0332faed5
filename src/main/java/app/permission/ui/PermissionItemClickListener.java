/*
 * Opens AppPermissionsActivity for one package when a row in PermissionLabelAdapter is clicked. It
 * passes that package's label and package name.
 */
package app.permission.ui;

import android.content.Context;
import android.view.View;

import app.permissions.PackageKey;
import ora.lib.permissionmanager.ui.activity.AppPermissionsActivity;

public final class PermissionItemClickListener implements View.OnClickListener {
    public final PermissionLabelAdapter.LabelItemHolder holder;
    public final PackageKey permission;

    public PermissionItemClickListener(PermissionLabelAdapter.LabelItemHolder holder, PackageKey permissionEntry) {
        this.holder = holder;
        permission = permissionEntry;
    }

    @Override
    public final void onClick(View view) {
        // The context comes from the clicked row's view, so no separate activity reference is
        // held.
        Context context = holder.itemView.getContext();
        AppPermissionsActivity.start(context, permission.label, permission.packageName);
    }
}
