package permissioncontract;

import app.base.presenter.PresenterLifecycle;

/**
 * What the app permissions screen asks of its presenter.
 */
public interface AppPermissionsActions extends PresenterLifecycle {
    /** Loads the permissions of the package, grouped sensitive then normal. */
    void onPackageChanged(String packageName);
}
