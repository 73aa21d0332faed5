package app.ui8;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import ora.lib.oblebex.ui.view.NewTabAnimationView;

/**
 * Shows the new-tab view while it animates, then hides it and runs the end action. Back clears
 * endAction while the view is visible, so a cancelled opening loads nothing.
 */
public final class NewTabShowListener extends AnimatorListenerAdapter {
    public final NewTabAnimationView view;

    public NewTabShowListener(NewTabAnimationView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        view.visible = true;
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        view.visible = false;
        view.setVisibility(View.GONE);
        Runnable endAction = view.endAction;
        view.endAction = null;
        if (endAction != null) {
            endAction.run();
        }
    }
}
