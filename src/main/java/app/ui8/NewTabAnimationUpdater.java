package app.ui8;

import android.animation.ValueAnimator;

import ora.lib.oblebex.ui.view.NewTabAnimationView;

/** Hands each animated fraction to the new-tab view, which draws its shape at that size. */
public final class NewTabAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final NewTabAnimationView view;

    public NewTabAnimationUpdater(NewTabAnimationView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        view.progress = (Float) animation.getAnimatedValue();
        view.invalidate();
    }
}
