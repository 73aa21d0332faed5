/*
 * Handles the guide's next button in two steps. A click while the translation animation plays
 * skips it to the end; a click when it is not playing finishes the guide.
 */
package app.lock.ui;

import android.view.View;

import ora.lib.applock.ui.activity.DisguiseLockGuideActivity;
import ora.lib.common.ui.view.TranslationView;

public final class DisguiseLockGuideNextListener implements View.OnClickListener {
    public final DisguiseLockGuideActivity activity;

    public DisguiseLockGuideNextListener(DisguiseLockGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DisguiseLockGuideActivity activity = this.activity;
        TranslationView translationView = activity.translationView;
        if (translationView.playing) {
            // Skipping the animation leaves the screen open, so another click is needed to leave.
            translationView.finishAnimation();
        } else {
            activity.finish();
        }
    }
}
