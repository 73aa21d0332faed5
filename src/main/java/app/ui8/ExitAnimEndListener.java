package app.ui8;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ora.lib.oblebex.ui.view.WebBrowserExitAnimView;

/** When the exit sweep has run to its end, the animation is let go and the exit goes on. */
public final class ExitAnimEndListener extends AnimatorListenerAdapter {
    public final WebBrowserExitAnimView view;
    public final Runnable callback;

    public ExitAnimEndListener(WebBrowserExitAnimView view, Runnable callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.animatorSet = null;
        if (callback != null) {
            callback.run();
        }
    }
}
