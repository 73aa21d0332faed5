package app.guide2;

import android.animation.ValueAnimator;

import com.welvelix.common.runtimepermissionguide.ui.view.RuntimePermissionGuideView;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final RuntimePermissionGuideView view;

    public AlphaUpdateListener(final RuntimePermissionGuideView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        view.e.setAlpha(((float) animation.getAnimatedValue()));
    }
}
