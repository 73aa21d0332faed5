package permissioncontract;

import mvpview.BaseView;

/**
 * The apps page of the permission manager.
 */
public interface PermissionManagerAppView extends BaseView {
}
