/*
 * Starts the guide's translation animation on click, or skips it to the end if it has already
 * started.
 */
package app.lock.ui;

import android.view.View;

import ora.lib.applock.ui.activity.DisguiseLockGuideActivity;
import ora.lib.common.ui.view.TranslationView;

public final class DisguiseLockGuideStartListener implements View.OnClickListener {
    public final DisguiseLockGuideActivity activity;

    public DisguiseLockGuideStartListener(DisguiseLockGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TranslationView translationView = activity.translationView;
        // Index -1 means no step has run yet. Setting playing and index 0 before starting the
        // first animator lets the next button detect the running animation.
        if (translationView.currentIndex == -1) {
            translationView.playing = true;
            translationView.currentIndex = 0;
            translationView.animators.get(0).start();
        } else {
            translationView.finishAnimation();
        }
    }
}
