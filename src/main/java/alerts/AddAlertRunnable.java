package alerts;

import android.database.Cursor;

import java.io.File;

import contract.BreakInAlertListView;
import ora.lib.applock.ui.presenter.BreakInAlertListPresenter;

/**
 * Removes one break-in alert (its photo and row) on a worker thread; the list then drops the row
 * at the alert's position.
 */
public final class AddAlertRunnable implements Runnable {
    public final BreakInAlertListPresenter presenter;
    public final long id;
    public final String photoPath;
    public final int position;

    public AddAlertRunnable(BreakInAlertListPresenter presenter, long id, String photoPath, int position) {
        this.presenter = presenter;
        this.id = id;
        this.photoPath = photoPath;
        this.position = position;
    }

    @Override
    public void run() {
        if (photoPath != null) {
            new File(photoPath).delete();
        }
        presenter.alertManager.breakInReportDao.database.getWritableDatabase()
                .delete("break_in_report", "_id = ?", new String[]{String.valueOf(id)});
        Cursor cursor = BreakInAlertListPresenter.queryAlerts(presenter);
        presenter.uiHandler.post(() -> {
            BreakInAlertListView view = (BreakInAlertListView) presenter.view;
            if (view != null) {
                view.onAlertRemoved(cursor, position);
            } else {
                cursor.close();
            }
        });
    }
}
