/*
 * Click listener that closes the pattern confirmation screen.
 */
package app.lock.ui;

import android.view.View;

import ora.lib.applock.ui.activity.ConfirmLockPatternActivity;

public final class PatternCloseListener implements View.OnClickListener {

    public final ConfirmLockPatternActivity activity;

    public PatternCloseListener(ConfirmLockPatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Goes through the activity's own finish(), so any override there decides what closing
        // means.
        activity.finish();
    }

}
