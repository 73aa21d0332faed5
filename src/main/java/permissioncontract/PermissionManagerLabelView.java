package permissioncontract;

import java.util.List;

import mvpview.BaseView;

/**
 * The sensitive permissions page of the permission manager.
 */
public interface PermissionManagerLabelView extends BaseView {
    /** The permission groups (PackageGroup), each holding the apps granted a permission of it. */
    void showLabels(List<?> groups);
}
