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
        // A long press on the remove key clears the whole PIN entry and always consumes the click.
        view.passwordEntry.setText("");
        return true;
    }
}
