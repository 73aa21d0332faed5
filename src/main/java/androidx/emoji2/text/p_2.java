package androidx.emoji2.text;

import android.database.Cursor;

import contract.BreakInAlertListView;
import ora.lib.applock.ui.presenter.BreakInAlertListPresenter;
import ora.lib.widget.activity.WidgetFunctionActivity;

/**
 * The app's reloads for a screen, merged into one class; the type says which.
 */
public final class p_2 implements Runnable {
    public final Object target;
    public final int type;

    public p_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 8: {
                // Runs on its own thread: the break-in alerts are read, newest first, and the list shows
                // them (and its edit button if there are any).
                BreakInAlertListPresenter presenter = (BreakInAlertListPresenter) target;
                Cursor cursor = BreakInAlertListPresenter.queryAlerts(presenter);
                presenter.uiHandler.post(() -> {
                    BreakInAlertListView view = (BreakInAlertListView) presenter.view;
                    if (view != null) {
                        view.onAlertsLoaded(cursor);
                    } else {
                        cursor.close();
                    }
                });
                break;
            }
            case 9:
                // The widgets' preview redraws, and posts the next refresh itself.
                ((WidgetFunctionActivity) target).refreshWidgets();
                break;
            default:
                throw new IllegalArgumentException("Unknown type: " + type);
        }
    }
}
