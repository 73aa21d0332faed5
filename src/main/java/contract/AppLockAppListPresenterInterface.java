package contract;

import java.util.HashSet;

import app.applock.ui.HeaderInfo;
import app.base.presenter.PresenterLifecycle;

/**
 * What the list of apps to lock asks of its presenter.
 */
public interface AppLockAppListPresenterInterface extends PresenterLifecycle {
    void loadAppList();

    /** The header's action was tapped. */
    void onHeaderSelected(HeaderInfo headerInfo);

    /** Locks the apps (PackageName). */
    void saveLockSet(HashSet lockSet);
}
