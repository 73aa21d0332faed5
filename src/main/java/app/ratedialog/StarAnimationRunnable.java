/*
 * Runs after a star tap to show the face that matches the rating: a smile for 5 and a cry for 1 to
 * 4. It starts the visible animation if it is not already playing and cancels the other one. It
 * acts only if the tapped star still matches the fragment's selectedRating, so a runnable left
 * over from an earlier tap does nothing.
 */
package app.ratedialog;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

public final class StarAnimationRunnable implements Runnable {
    public final RateStarsDialogFragment fragment;
    public final int starIndex;
    public final LottieAnimationView smileAnimation;
    public final LottieAnimationView cryAnimation;

    public StarAnimationRunnable(RateStarsDialogFragment fragment, int position, LottieAnimationView smileAnimation, LottieAnimationView cryAnimation) {
        this.fragment = fragment;
        this.starIndex = position;
        this.smileAnimation = smileAnimation;
        this.cryAnimation = cryAnimation;
    }

    @Override
    public void run() {
        boolean smileVisible = false;
        // Example: tapping star 3 and then star 5 within the delay leaves selectedRating at 5, so
        // the star-3 runnable skips and only the star-5 runnable shows the smile.
        if (this.fragment.selectedRating == this.starIndex + 1) {
            boolean smile = this.fragment.selectedRating > 4;
            LottieAnimationView lottieAnimationView = this.smileAnimation;
            if (smile) {
                smileVisible = true;
            }

            lottieAnimationView.setVisibility(smileVisible ? View.VISIBLE : View.INVISIBLE);
            this.cryAnimation.setVisibility(smile ? View.INVISIBLE : View.VISIBLE);
            if (smile) {
                // Skipped while already playing, so repeated taps on star 5 do not restart the
                // smile.
                if (!this.smileAnimation.isAnimating()) {
                    this.smileAnimation.playAnimation();
                }

                this.cryAnimation.cancelAnimation();
            } else {
                if (!this.cryAnimation.isAnimating()) {
                    this.cryAnimation.playAnimation();
                }

                this.smileAnimation.cancelAnimation();
            }
        }
    }
}
