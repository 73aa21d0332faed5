package widget;

import android.widget.Button;

import adapter.SelectableAdapter;
import ora.lib.selmemex.ui.activity.RemoveGameActivity;

/** Enables the remove button only while some game is checked. */
public final class SelectionChangeListener implements SelectableAdapter.ModeListener {
    public final RemoveGameActivity activity;
    public final Button button;

    public SelectionChangeListener(RemoveGameActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onSelectModeChanged() {
        onSelectionChanged();
    }

    @Override
    public void onSelectionChanged() {
        button.setEnabled(!activity.adapter.selectedItems.isEmpty());
    }
}
