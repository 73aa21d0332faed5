package app.guide2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.welvelix.common.runtimepermissionguide.ui.view.RuntimePermissionGuideView;

public final class ToggleStartListener extends AnimatorListenerAdapter {
    public final RuntimePermissionGuideView view;

    public ToggleStartListener(final RuntimePermissionGuideView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        view.b.c = true;
    }
}
