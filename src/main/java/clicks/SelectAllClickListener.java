package clicks;

import android.database.Cursor;
import android.view.View;

import java.util.HashMap;

import app.applock.ui.BreakInAlertAdapter;
import applock.data.BreakInReportCursor;
import ora.lib.applock.ui.activity.BreakInAlertListActivity;
import ora.lib.applock.ui.activity.BreakInAlertSelectionListener;

/**
 * Select-all boxes of the app's edit modes, one case per screen.
 */
public final class SelectAllClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public SelectAllClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 3: {
                // Break-in alerts: everything is selected, or nothing once all are.
                BreakInAlertListActivity activity = (BreakInAlertListActivity) target;
                BreakInAlertAdapter adapter = activity.adapter;
                HashMap selectedItems = adapter.selectedItems;
                if (selectedItems.size() >= adapter.getItemCount()) {
                    selectedItems.clear();
                } else {
                    BreakInReportCursor alerts = adapter.alertCursor;
                    Cursor cursor = alerts.cursor;
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            selectedItems.put(alerts.getId(), cursor.getString(alerts.photoPathIndex));
                        } while (cursor.moveToNext());
                    }
                }
                adapter.notifyDataSetChanged();
                if (adapter.listener != null) {
                    ((BreakInAlertSelectionListener) adapter.listener).onSelectionChanged(selectedItems);
                }
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown type: " + type);
        }
    }
}
