package permissioncontract;

import app.base.presenter.PresenterLifecycle;

/**
 * What the apps page of the permission manager asks of its presenter.
 */
public interface PermissionManagerAppActions extends PresenterLifecycle {
    /** Reloads the apps with their sensitive permissions. */
    void refresh();
}
