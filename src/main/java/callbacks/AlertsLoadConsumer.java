package callbacks;

import app.applock.contract.BreakInAlertsView;
import app.applock.ui.BreakInAfterUnlockAdapter;
import app.function.ThrowingConsumer;
import ora.lib.applock.ui.presenter.BreakInAlertsAfterUnlockPresenter;

/**
 * Hands the loaded break-in alerts (or null) to the presenter's view.
 */
public final class AlertsLoadConsumer implements ThrowingConsumer<Object> {
    public final BreakInAlertsAfterUnlockPresenter presenter;

    public AlertsLoadConsumer(BreakInAlertsAfterUnlockPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object result) {
        BreakInAlertsView view = (BreakInAlertsView) presenter.view;
        if (view != null) {
            view.showAlerts((BreakInAfterUnlockAdapter.AlertData) result);
        }
    }
}
