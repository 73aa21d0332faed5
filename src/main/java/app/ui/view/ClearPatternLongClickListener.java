package app.ui.view;

import android.view.View;

import ora.lib.applock.ui.view.LockingView;

public final class ClearPatternLongClickListener implements View.OnLongClickListener {
    public final LockingView view;

    public ClearPatternLongClickListener(final LockingView view) {
        this.view = view;
    }

    @Override
    public final boolean onLongClick(final View v) {
        // Clears only the tip text and always consumes the long click.
        view.tipText.setText("");
        return true;
    }
}
