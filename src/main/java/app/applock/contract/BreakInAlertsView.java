package app.applock.contract;

import app.applock.ui.BreakInAfterUnlockAdapter;
import mvpview.BaseView;

/**
 * The break-in alerts shown right after an unlock, as their presenter reports them.
 */
public interface BreakInAlertsView extends BaseView {
    /** The latest alerts (at most ten, hasMore when there are others); null when there are none. */
    void showAlerts(BreakInAfterUnlockAdapter.AlertData data);
}
