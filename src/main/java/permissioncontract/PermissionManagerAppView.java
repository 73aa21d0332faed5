package permissioncontract;

import java.util.List;

import app.permissions.PackageKey;
import mvpview.BaseView;

/**
 * The apps page of the permission manager.
 */
public interface PermissionManagerAppView extends BaseView {
    /** The launchable apps with their granted sensitive permissions, as PermissionManager reads them. */
    void showApps(List<PackageKey> apps);
}
