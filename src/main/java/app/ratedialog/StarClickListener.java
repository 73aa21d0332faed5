/*
 * Click handler for one star in the rating dialog. It writes the star's rating into the fragment
 * and picks the message for that rating. It then fills the stars up to and including this one with
 * a scale pulse, empties the rest, and posts a StarAnimationRunnable 180 ms later to switch the
 * face.
 */
package app.ratedialog;

import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import browser.web.file.ora.R;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

public final class StarClickListener implements View.OnClickListener {
    public final RateStarsDialogFragment fragment;
    public final int starIndex;
    public final TextView ratingText;
    /**
     * The star views in order, each an ImageView; index 0 is the first star.
     */
    public final List stars;
    public final ScaleAnimation scaleAnimation;
    public final LottieAnimationView smileAnimation;
    public final LottieAnimationView cryAnimation;

    public StarClickListener(RateStarsDialogFragment fragment, int position, TextView ratingText, List list, ScaleAnimation scaleAnimation, LottieAnimationView smileAnimation, LottieAnimationView cryAnimation) {
        this.fragment = fragment;
        this.starIndex = position;
        this.ratingText = ratingText;
        this.stars = list;
        this.scaleAnimation = scaleAnimation;
        this.smileAnimation = smileAnimation;
        this.cryAnimation = cryAnimation;
    }

    @Override
    public void onClick(View v) {
        int temp = this.starIndex + 1;
        this.fragment.selectedRating = temp;
        TextView textView = this.ratingText;
        int resId;
        // Ratings 1 to 4 share one message, and 5 has its own.
        if (this.fragment.selectedRating <= 4) {
            resId = R.string.th_dialog_msg_rate_stars;
        } else {
            resId = R.string.th_dialog_msg_rate_stars_5_stars;
        }
        textView.setText(resId);
        for (int i = 0; i < this.stars.size(); i++) {
            ImageView star = (ImageView) this.stars.get(i);
            boolean isStarSelected = false;
            // Example: starIndex 2 fills stars 0, 1 and 2 and clears stars 3 and 4, for a rating
            // of 3.
            if (i <= this.starIndex) {
                isStarSelected = true;
            }

            star.setImageResource(isStarSelected ? R.drawable.ic_vector_star_sel : R.drawable.ic_vector_star_unsel);
            if (isStarSelected) {
                star.startAnimation(this.scaleAnimation);
            }
        }
        // The 180 ms delay equals the growing half of the scale animation, so the face changes as
        // the stars reach full size.
        v.postDelayed(new StarAnimationRunnable(this.fragment, this.starIndex, this.smileAnimation, this.cryAnimation), 180L);
    }
}
