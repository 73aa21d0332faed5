/*
 * Handles a click on a PermissionManagerAdapter row by opening AppPermissionsActivity with that
 * entry's label and package name. It reaches an activity through the adapter's listener, cast to
 * ManagerListener.
 */
package app.permission.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.permissions.PackageKey;
import fragments.ManagerListener;
import ora.lib.permissionmanager.ui.activity.AppPermissionsActivity;

public final class PermissionManagerClickListener implements View.OnClickListener {
    public final PermissionManagerAdapter adapter;
    public final PackageKey permission;

    public PermissionManagerClickListener(PermissionManagerAdapter permissionManagerAdapter, PackageKey permissionEntry) {
        adapter = permissionManagerAdapter;
        permission = permissionEntry;
    }

    @Override
    public final void onClick(View view) {
        PermissionManagerAdapter.Listener listener = adapter.listener;
        // The listener is read at click time, not at bind time, so a listener set or cleared after
        // binding still takes effect.
        if (listener != null) {
            FragmentActivity activity = ((ManagerListener) listener).fragment.getActivity();
            // A fragment that is not attached yields no activity, and the click does nothing.
            if (activity != null) {
                PackageKey permissionEntry = permission;
                AppPermissionsActivity.start(activity, permissionEntry.label, permissionEntry.packageName);
            }
        }
    }
}
