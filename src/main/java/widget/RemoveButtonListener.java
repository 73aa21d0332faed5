package widget;

import android.view.View;

import java.util.HashSet;

import ora.lib.selmemex.ui.activity.RemoveGameActivity;

/** The remove games screen's button: the checked games leave the game box. */
public final class RemoveButtonListener implements View.OnClickListener {
    public final RemoveGameActivity activity;

    public RemoveButtonListener(RemoveGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.presenterDelegate.getPresenter().setSelectedItems(new HashSet<>(activity.adapter.selectedItems));
    }
}
