package contract;

import app.base.presenter.PresenterLifecycle;
import app.packages.AppEntry;

/**
 * What the disguise-lock screen asks of its presenter.
 */
public interface DisguiseLockPresenterInterface extends PresenterLifecycle {
    void loadDisguiseLockState();

    void checkDisguiseState();

    void onAppInstalled(AppEntry appEntry);

    void removeDisguiseApp(AppEntry appEntry);
}
