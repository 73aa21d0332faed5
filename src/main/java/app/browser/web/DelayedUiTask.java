/*
 * Runnable that applies one of two deferred UI changes, chosen by the action index given at
 * construction. Action 0 resets a browser fragment's floating download button to its idle look.
 * Any other action drives a circular progress bar's indeterminate back-and-forth sweep. While the
 * bar stays indeterminate, the task re-posts the bar's own task, so the sweep repeats every 1500
 * ms.
 */
package app.browser.web;

import android.content.res.ColorStateList;
import android.os.Handler;
import android.view.View;

import browser.web.file.ora.R;

import app.core3.AppContext;

import compat.ColorResolver;

import ora.lib.oblebex.ui.view.CircularProgressBar;
import ora.lib.oblebex.ui.view.MovableFloatingActionButtonLayout;

/**
 * Posted UI update for the browser's download button or a circular progress bar.
 */
public final class DelayedUiTask implements Runnable {
    /**
     * The action index.
     */
    public final int action;

    /**
     * The object the action works on.
     */
    public final Object target;

    /**
     * The target must match the action: a BrowserFragment for 0 and a CircularProgressBar for any
     * other value. Otherwise the cast in run throws ClassCastException.
     */
    public DelayedUiTask(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        int action = this.action;
        Object target = this.target;
        switch (action) {
            case 0: {
                MovableFloatingActionButtonLayout location = ((BrowserFragment) target).floatingButtonLayout;
                // If the fragment has no floating layout, nothing happens.
                if (location != null) {
                    // The progress flag is cleared before resetState, and the progress view is
                    // hidden. The button then shows the download icon, ripple and blue tint at
                    // full opacity.
                    location.showingProgress = false;
                    location.resetState();
                    location.progressView.setVisibility(View.INVISIBLE);
                    location.fab.setImageResource(R.drawable.ic_vector_download_fab);
                    location.fab.setRippleColor(location.getContext().getColor(R.color.video_download_fab_ripple));
                    location.fab.setBackgroundTintList(ColorStateList.valueOf(ColorResolver.getColor(AppContext.applicationContext, R.color.feature_icon_blue)));
                    location.fab.setAlpha(1.0f);
                }
                break;
            }
            default: {
                CircularProgressBar bar = (CircularProgressBar) target;
                // Once the bar is no longer indeterminate, the task neither animates nor re-posts,
                // which ends the loop.
                if (bar.indeterminate) {
                    DelayedUiTask indeterminateModeChangeTask = bar.indeterminateModeChangeTask;
                    if (indeterminateModeChangeTask != null) {
                        Handler handler = bar.handler;
                        if (handler != null) {
                            // The next flip is scheduled 1500 ms ahead, the same length as the
                            // animation, so each sweep starts as the previous one ends.
                            handler.postDelayed(indeterminateModeChangeTask, 1500L);
                        }
                    }
                    // Flip the direction and animate towards the matching end
                    CircularProgressBar.Direction nextMode = CircularProgressBar.isToRight(bar.direction) ? CircularProgressBar.Direction.TO_LEFT : CircularProgressBar.Direction.TO_RIGHT;
                    bar.direction = nextMode;
                    // Example: TO_LEFT becomes TO_RIGHT and animates to 0. TO_RIGHT becomes
                    // TO_LEFT and animates to maxProgress.
                    if (CircularProgressBar.isToRight(nextMode)) {
                        bar.animateTo(0.0f, 1500L);
                    } else {
                        bar.animateTo(bar.maxProgress, 1500L);
                    }
                }
            }
        }
    }
}
