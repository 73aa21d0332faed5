/*
 * Clears the whole PIN input on a long press. It returns true so the long click counts as consumed
 * and no normal click follows.
 */
package app.lock.ui;

import android.view.View;

import ora.lib.applock.ui.activity.ChooseLockPinActivity;

public final class ChooseLockPinClearListener implements View.OnLongClickListener {
    public final ChooseLockPinActivity activity;

    public ChooseLockPinClearListener(ChooseLockPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.pinInput.setText((CharSequence) null);
        return true;
    }
}
