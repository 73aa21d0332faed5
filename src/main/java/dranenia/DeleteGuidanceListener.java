/*
 * Switches the swipe guidance to its second phase once the first, rightward demonstration ends:
 * the hand view is hidden and the icon and text change to the delete variants, then the leftward
 * demonstration is posted after 400 ms.
 */
package dranenia;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.core.content.ContextCompat;

import browser.web.file.ora.R;

public final class DeleteGuidanceListener extends AnimatorListenerAdapter {
    public final GuidanceStartRunnable guidanceStart;

    public DeleteGuidanceListener(GuidanceStartRunnable guidanceStartRunnable) {
        this.guidanceStart = guidanceStartRunnable;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        GuidanceStartRunnable guidanceStartRunnable = this.guidanceStart;
        guidanceStartRunnable.handView.setVisibility(View.GONE);
        guidanceStartRunnable.iconView.setImageDrawable(ContextCompat.getDrawable(guidanceStartRunnable.activity, R.drawable.ic_vector_swipe_clean_guidance_delete));
        guidanceStartRunnable.textView.setText(R.string.swipe_clean_operation_guidance_delete);
        View view = guidanceStartRunnable.guideView;
        // The hand view becomes the animated view again, and the guide view becomes the one hidden
        // when the second phase ends.
        view.postDelayed(new GuidanceAnimationRunnable(this, guidanceStartRunnable.handView, view), 400L);
    }
}
