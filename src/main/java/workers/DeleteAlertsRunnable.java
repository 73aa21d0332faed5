package workers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import contract.BreakInAlertListView;
import ora.lib.applock.ui.presenter.BreakInAlertListPresenter;

/**
 * Deletions that run on a worker thread, merged into one class; the type says which.
 */
public final class DeleteAlertsRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public DeleteAlertsRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (type) {
            case 6: {
                // The selected break-in alerts (id -> photo path): photo and row each, then the
                // list is read again.
                BreakInAlertListPresenter presenter = (BreakInAlertListPresenter) target;
                HashMap<?, ?> items = (HashMap<?, ?>) argument;
                SQLiteDatabase db = presenter.alertManager.breakInReportDao.database.getWritableDatabase();
                for (Map.Entry<?, ?> item : items.entrySet()) {
                    if (item.getValue() != null) {
                        new File(String.valueOf(item.getValue())).delete();
                    }
                    db.delete("break_in_report", "_id = ?", new String[]{String.valueOf(item.getKey())});
                }
                Cursor cursor = BreakInAlertListPresenter.queryAlerts(presenter);
                presenter.uiHandler.post(() -> {
                    BreakInAlertListView view = (BreakInAlertListView) presenter.view;
                    if (view != null) {
                        view.onAlertsReloaded(cursor);
                    } else {
                        cursor.close();
                    }
                });
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown type: " + type);
        }
    }
}
