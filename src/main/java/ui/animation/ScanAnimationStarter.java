/*
 * Builds and starts a looping scan sweep on a ScanAnimationView. If the view has no alternate
 * images, it uses scanAnimatorSet and ForwardAnimationListener to repeat the sweep. If it has any
 * alternate image, it uses toggleAnimatorSet and ToggleImageAnimationListener, which swap images
 * between passes and restart the set. Any earlier set of the same kind is stopped first.
 */
package ui.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.util.Property;
import android.view.animation.AccelerateDecelerateInterpolator;

import ora.lib.common.ui.view.ScanAnimationView;

public final class ScanAnimationStarter implements Runnable {

    public final ScanAnimationView view;

    public ScanAnimationStarter(ScanAnimationView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        int secondAlternateRes = view.secondAlternateImageRes;
        Property property = ScanAnimationView.SCAN_POSITION;
        // Without alternate images the scan just repeats; otherwise the images toggle after each pass.
        if (secondAlternateRes == 0 && this.view.firstAlternateImageRes == 0) {
            Animator animator = this.view.scanAnimatorSet;
            if (animator != null) {
                // Removing listeners before end() stops the old set's end listener from restarting
                // it.
                animator.removeAllListeners();
                this.view.scanAnimatorSet.end();
            }
            // The height is read now: for a 600-pixel-tall view, the sweep runs from 600 to 0. A
            // later resize does not change a set that is already built.
            ObjectAnimator toTop = ObjectAnimator.ofInt(this.view, property, new int[]{this.view.getHeight(), 0});
            toTop.setDuration(1000);
            toTop.setInterpolator(new AccelerateDecelerateInterpolator());
            // An animator with one value does nothing visible, so it works as a 165 ms pause.
            ValueAnimator wait = ValueAnimator.ofInt(new int[]{0}).setDuration(165);
            ObjectAnimator toBottom = ObjectAnimator.ofInt(this.view, property, new int[]{0, this.view.getHeight()});
            toBottom.setDuration(1396);
            toBottom.setInterpolator(new AccelerateDecelerateInterpolator());
            this.view.scanAnimatorSet = new AnimatorSet();
            // One pass lasts 1000 + 165 + 1396 = 2561 ms. It goes to the top, pauses, then goes
            // back to the bottom.
            this.view.scanAnimatorSet.playSequentially(new Animator[]{toTop, wait, toBottom});
            this.view.scanAnimatorSet.addListener(new ForwardAnimationListener(this.view));
            this.view.scanAnimatorSet.start();
            return;
        }
        Animator animator2 = this.view.toggleAnimatorSet;
        if (animator2 != null) {
            // This only stops an earlier toggle set. A scanAnimatorSet left from the plain path
            // keeps running.
            animator2.removeAllListeners();
            this.view.toggleAnimatorSet.end();
        }
        ObjectAnimator toTop2 = ObjectAnimator.ofInt(this.view, property, new int[]{this.view.getHeight(), 0});
        toTop2.setDuration(1000);
        toTop2.setInterpolator(new AccelerateDecelerateInterpolator());
        ValueAnimator wait2 = ValueAnimator.ofInt(new int[]{0}).setDuration(165);
        ObjectAnimator toBottom2 = ObjectAnimator.ofInt(this.view, property, new int[]{0, this.view.getHeight()});
        toBottom2.setDuration(1396);
        toBottom2.setInterpolator(new AccelerateDecelerateInterpolator());
        this.view.toggleAnimatorSet = new AnimatorSet();
        this.view.toggleAnimatorSet.playSequentially(new Animator[]{toTop2, wait2, toBottom2});
        this.view.toggleAnimatorSet.addListener(new ToggleImageAnimationListener(this.view));
        this.view.toggleAnimatorSet.start();
    }
}
