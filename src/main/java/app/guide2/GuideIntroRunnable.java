package app.guide2;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

import com.welvelix.common.runtimepermissionguide.ui.view.RuntimePermissionGuideView;

public final class GuideIntroRunnable implements Runnable {
    public final RuntimePermissionGuideView view;

    public GuideIntroRunnable(final RuntimePermissionGuideView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        final RuntimePermissionGuideView view = this.view;
        if (view.g) {
            if (view.h != null) {
                view.h.removeAllListeners();
                view.h.cancel();
                view.h = null;
            }

            view.a.setAlpha(1);
            view.e.setAlpha(0f);

            final ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0f, 1f);
            alphaAnimator.setDuration(400);
            alphaAnimator.addUpdateListener(new AlphaUpdateListener(view));

            final ValueAnimator animator3 = ValueAnimator.ofInt(0, 255);
            animator3.setDuration(250);
            animator3.addUpdateListener(new HighlightAlphaListener(view));
            animator3.addListener(new ToggleStartListener(view));

            final ValueAnimator translateAnimator = ValueAnimator.ofFloat(0f, 1f);
            translateAnimator.setDuration(2000 / 2);
            translateAnimator.setInterpolator(new DecelerateInterpolator(2));
            translateAnimator.addUpdateListener(new TranslateUpdateListener(view));

            final AnimatorSet animatorSet = new AnimatorSet();
            view.h = animatorSet;
            // 引入动画
            animatorSet.playSequentially(animator3, alphaAnimator, translateAnimator);
            view.h.addListener(new GuideAnimationEndListener(view));
            view.h.start();
        }
    }
}
