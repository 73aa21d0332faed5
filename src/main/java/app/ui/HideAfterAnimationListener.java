/*
 * Animation listener that hides a TitleBar when its animation ends and then runs an optional end
 * action. The only constructor sets that action to null, so only the hide takes place.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;

import com.welvelix.common.ui.view.TitleBar;

public final class HideAfterAnimationListener implements Animation.AnimationListener {
    public final TitleBar titleBar;
    public final Runnable endAction;

    public HideAfterAnimationListener(TitleBar view) {
        this.titleBar = view;
        this.endAction = null;
    }

    public final void onAnimationStart(Animation animation) {
    }

    public final void onAnimationEnd(Animation animation) {
        // GONE, so the bar also stops taking layout space.
        this.titleBar.setVisibility(View.GONE);
        if (this.endAction != null) {
            this.endAction.run();
        }
    }

    public final void onAnimationRepeat(Animation animation) {
    }
}
