/*
 * Animation listener that does nothing on start or repeat, and at the end runs endAction if it is
 * not null.
 */
package app.ui;

import android.view.animation.Animation;

public final class RunnableAnimationListener implements Animation.AnimationListener {

    public final Runnable endAction = null;

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (this.endAction != null) {
            this.endAction.run();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
