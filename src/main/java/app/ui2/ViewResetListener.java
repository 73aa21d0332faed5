/*
 * Animator listener that, when an animation ends or is cancelled, restores the held view to full
 * opacity and normal scale, so fadeIn always finishes at resting values.
 */
package app.ui2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

public final class ViewResetListener extends AnimatorListenerAdapter {

    public final View view;

    public ViewResetListener(ImageView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.setAlpha(1);
        view.setScaleX(1);
        view.setScaleY(1);
    }

}
