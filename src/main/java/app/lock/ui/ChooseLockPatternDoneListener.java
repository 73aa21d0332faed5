/*
 * Completes lock pattern setup on click by logging success and handing the activity's chosen
 * pattern to its save-and-finish step.
 */
package app.lock.ui;

import android.view.View;

import ora.lib.applock.ui.activity.ChooseLockPatternActivity;

public final class ChooseLockPatternDoneListener implements View.OnClickListener {
    public final ChooseLockPatternActivity activity;

    public ChooseLockPatternDoneListener(ChooseLockPatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ChooseLockPatternActivity.LOG.info("Success to set Lock Pattern.");

        ChooseLockPatternActivity activity = this.activity;
        // Uses whatever pattern the activity holds at click time.
        activity.saveAndFinish(activity.chosenPattern);
    }
}
