package app.guide2;

import android.animation.ValueAnimator;

import com.welvelix.common.runtimepermissionguide.ui.view.RuntimePermissionGuideView;

public final class HighlightAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final RuntimePermissionGuideView view;

    public HighlightAlphaListener(final RuntimePermissionGuideView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        view.b.setHlAlpha((int) animation.getAnimatedValue());
    }
}
