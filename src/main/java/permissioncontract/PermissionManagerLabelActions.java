package permissioncontract;

import app.base.presenter.PresenterLifecycle;

/**
 * What the sensitive permissions page asks of its presenter.
 */
public interface PermissionManagerLabelActions extends PresenterLifecycle {
    /** Reloads the permission groups with the apps in each. */
    void refreshLabels();
}
