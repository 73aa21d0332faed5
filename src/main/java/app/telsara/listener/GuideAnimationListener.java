/*
 * When the guide animation ends, makes the activity's star view visible and posts a follow-up
 * runnable on that view.
 */
package app.telsara.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.applovin.impl.adview.q_2;

import ora.lib.telsara.ui.activity.TelsaRaGuideActivity;

public final class GuideAnimationListener extends AnimatorListenerAdapter {
    public final TelsaRaGuideActivity activity;

    public GuideAnimationListener(TelsaRaGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        TelsaRaGuideActivity guideActivity = activity;
        guideActivity.starView.setVisibility(View.VISIBLE);
        View starView = guideActivity.starView;
        // Posting runs the runnable on a later pass of the view's message queue, after the
        // visibility change.
        starView.post(new q_2(starView, 7));
    }
}
