package contract;

import java.util.HashSet;

import app.base.presenter.PresenterLifecycle;

/**
 * What the add-app-lock screen asks of its presenter.
 */
public interface AddAppLockPresenterInterface extends PresenterLifecycle {
    void saveSelectedApps(HashSet selectedApps);

    void loadApps();
}
