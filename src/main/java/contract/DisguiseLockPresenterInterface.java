package contract;

import app.base.presenter.PresenterLifecycle;
import app.packages.AppEntry;

/**
 * What the disguise-lock screen asks of its presenter.
 */
public interface DisguiseLockPresenterInterface extends PresenterLifecycle {
    /** No locked app is disguised any more. */
    void deselectAll();

    /** Every locked app is disguised. */
    void selectAll();

    void enableDisguise(AppEntry appEntry);

    void disableDisguise(AppEntry appEntry);
}
