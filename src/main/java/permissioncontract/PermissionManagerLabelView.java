package permissioncontract;

import mvpview.BaseView;

/**
 * The sensitive permissions page of the permission manager.
 */
public interface PermissionManagerLabelView extends BaseView {
}
