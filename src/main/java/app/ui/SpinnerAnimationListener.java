/*
 * Listener for the spinner animation. Start resets the cycle count. Each repeat saves the ring's
 * current trims and rotation as the next pass's starting values, moves to the next color, and then
 * either advances cycle or ends a finishing pass.
 */
package app.ui;

import android.view.animation.Animation;

public final class SpinnerAnimationListener implements Animation.AnimationListener {
    public final DownloadTask drawable;
    public final DownloadTask.Ring ring;

    public SpinnerAnimationListener(DownloadTask downloadTask, DownloadTask.Ring ring) {
        this.drawable = downloadTask;
        this.ring = ring;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.drawable.cycle = 0.0f;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        DownloadTask.Ring ring = this.ring;
        ring.startingEndTrim = ring.endTrim;
        this.ring.startingStartTrim = this.ring.startTrim;
        this.ring.startingRotation = this.ring.rotation;
        // Wraps around, e.g. index 2 of 3 colors becomes 0; colors must not be empty, since % 0
        // throws ArithmeticException.
        this.ring.colorIndex = (this.ring.colorIndex + 1) % this.ring.colors.length;
        this.ring.endTrim = this.ring.startTrim;
        this.ring.invalidate();
        if (this.drawable.finishing) {
            this.drawable.finishing = false;
            animation.setDuration(1333);
            if (this.ring.resetPending) {
                this.ring.resetPending = false;
                this.ring.invalidate();
                return;
            }
            return;
        }
        // Counts 0 to 4 and back to 0, matching the divide by 5 in SpinnerAnimation.
        this.drawable.cycle = (this.drawable.cycle + 1.0f) % 5.0f;
    }
}
