package contract;

import android.database.Cursor;

import mvpview.BaseView;

/**
 * The break-in alert list: it shows the alerts cursor its presenter loads.
 */
public interface BreakInAlertListView extends BaseView {
    void onAlertsLoaded(Cursor cursor);

    void onAlertsReloaded(Cursor cursor);

    void onAlertRemoved(Cursor cursor, int position);

    void onAlertsCleared();
}
