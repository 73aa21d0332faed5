/*
 * Swaps the two image views between their main and alternate resources at the end of each pass,
 * then starts the toggle set again so the loop continues.
 */
package ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

import ora.lib.common.ui.view.ScanAnimationView;

public final class ToggleImageAnimationListener extends AnimatorListenerAdapter {

    public final ScanAnimationView view;

    public ToggleImageAnimationListener(ScanAnimationView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Images change only when both alternates are non-zero. With just one set, the loop still
        // restarts but the images stay the same.
        if (!(this.view.firstAlternateImageRes == 0 || this.view.secondAlternateImageRes == 0)) {
            // showingAlternateImages records which pair is on screen, so each pass switches to the
            // other pair.
            if (this.view.showingAlternateImages) {
                this.view.firstImageView.setImageResource(this.view.firstImageRes);
                this.view.secondImageView.setImageResource(this.view.secondImageRes);
                this.view.showingAlternateImages = false;
            } else {
                this.view.firstImageView.setImageResource(this.view.firstAlternateImageRes);
                this.view.secondImageView.setImageResource(this.view.secondAlternateImageRes);
                this.view.showingAlternateImages = true;
            }
        }
        // The field is read again here, so the loop always restarts whichever set
        // ScanAnimationStarter most recently stored.
        AnimatorSet animatorSet = this.view.toggleAnimatorSet;
        if (animatorSet != null) {
            animatorSet.start();
        }
    }
}
