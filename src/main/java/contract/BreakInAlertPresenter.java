package contract;

import java.util.HashMap;

import app.base.presenter.PresenterLifecycle;

/**
 * What the break-in alert list asks of its presenter; the results come back through
 * BreakInAlertListView.
 */
public interface BreakInAlertPresenter extends PresenterLifecycle {
    void refreshAlerts();

    /** itemsToRemove maps alert ids to their photo paths. */
    void deleteAlerts(HashMap itemsToRemove);

    void clearAllAlerts();

    void deleteAlert(int position, long id, String photoPath);
}
