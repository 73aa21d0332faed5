package permissioncontract;

import java.util.List;

import mvpview.BaseView;

/**
 * The app permissions screen: shows the groups and the count of sensitive permissions.
 */
public interface AppPermissionsView extends BaseView {
    void showPermissions(int totalPermissionNumber, List devicePermissionGroupList);
}
