/*
 * Presenter for the break-in alert list. onViewAttached takes the ImageSaver singleton and creates
 * a main-thread Handler. Each refresh, delete or clear request runs on a new plain Thread.
 * onViewDetached drops pending Handler work, so it relies on attach having run first. queryAlerts
 * reads the break_in_report table.
 */
package ora.lib.applock.ui.presenter;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import app.lock.ImageSaver;

import alerts.AddAlertRunnable;

import androidx.emoji2.text.p_2;

import com.applovin.impl.s8_2;

import java.util.HashMap;

import app.base.presenter.BasePresenter;

import contract.BreakInAlertListView;
import contract.BreakInAlertPresenter;

import mvpview.BaseView;

import workers.DeleteAlertsRunnable;

public class BreakInAlertListPresenter extends BasePresenter
        implements BreakInAlertPresenter {
    /**
     * Set in onViewAttached; queryAlerts reaches the database through its breakInReportDao.
     */
    public ImageSaver alertManager;
    public Handler uiHandler;

    @Override
    public final void onViewDetached() {
        // A null token removes every pending callback and message on this Handler.
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onViewAttached(BaseView view) {
        alertManager = ImageSaver.getInstance(((BreakInAlertListView) view).getContext());
        uiHandler = new Handler(Looper.getMainLooper());
    }

    /** The list is read each time the screen starts, so alerts taken meanwhile show up. */
    @Override
    public final void onStartHook() {
        refreshAlerts();
    }

    @Override
    public final void refreshAlerts() {
        // Each refresh starts a new thread; threads from earlier refreshes are not stopped.
        new Thread(new p_2(this, 8)).start();
    }

    @Override
    public final void deleteAlerts(HashMap itemsToRemove) {
        new Thread(new DeleteAlertsRunnable(6, this, itemsToRemove)).start();
    }

    @Override
    public final void clearAllAlerts() {
        new Thread(new s8_2(this, 8)).start();
    }

    @Override
    public final void deleteAlert(int type, long timestamp, String message) {
        new Thread(new AddAlertRunnable(this, timestamp, message, type)).start();
    }

    /** Every break-in alert, newest first; the list owns the cursor. */
    public static Cursor queryAlerts(BreakInAlertListPresenter presenter) {
        // Selects all columns with no filter, ordered by the timestamp column descending, and runs
        // on the caller's thread.
        return presenter.alertManager.breakInReportDao.database.getReadableDatabase()
                .query("break_in_report", null, null, null, null, null, "timestamp DESC");
    }
}
