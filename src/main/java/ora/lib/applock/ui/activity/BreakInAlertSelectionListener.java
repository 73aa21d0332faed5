/*
 * Keeps the break-in alert list's toolbar in step with the selection. With nothing selected, the
 * delete button is tinted and made unclickable. Otherwise the selected count is shown, and the
 * select-all checkbox reflects whether every item is selected.
 */
package ora.lib.applock.ui.activity;


import browser.web.file.ora.R;

import java.util.HashMap;

import app.applock.ui.BreakInAlertAdapter;

public final class BreakInAlertSelectionListener implements BreakInAlertAdapter.BreakInSelectionListener {
    public final BreakInAlertListActivity activity;

    public BreakInAlertSelectionListener(BreakInAlertListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelectionChanged(HashMap selectedItems) {
        final BreakInAlertListActivity activity = this.activity;

        if ((selectedItems == null || selectedItems.isEmpty())) {
            activity.selectedCountView.setText("");
            activity.deleteButton.setColorFilter(BreakInAlertListActivity.overlayColor);
            activity.deleteButton.setClickable(false);
        } else {
            activity.deleteButton.setColorFilter(0xff000000);
            activity.deleteButton.setClickable(true);
            activity.selectedCountView.setText(
                 activity.getString(R.string.title_selected_count, selectedItems.size()));
        }

        // The selection size is compared with the adapter's item count. Equal sizes give state 1
        // and anything else gives 2, so an empty list with an empty selection (0 == 0) also gets
        // state 1.
        if (selectedItems.size() == activity.adapter.getItemCount()) {
            activity.selectCheckBox.setCheckState(1);
        } else {
            activity.selectCheckBox.setCheckState(2);
        }
    }
}
