package app.guide2;

import android.animation.ValueAnimator;

import com.welvelix.common.runtimepermissionguide.ui.view.RuntimePermissionGuideView;

public final class TranslateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final RuntimePermissionGuideView view;
    public final float translationX;
    public final float translationY;

    public TranslateUpdateListener(final RuntimePermissionGuideView view) {
        this.view = view;
        translationX = (-60 * view.f);
        translationY = (-40 * view.f);
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float v = animation.getAnimatedFraction();
        view.e.setTranslationX(translationX * v);
        view.e.setTranslationY(translationY * v);
    }
}
