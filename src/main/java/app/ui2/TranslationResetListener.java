/*
 * Animator listener that, when the extra image's slide in InitEngineFragment ends or is cancelled,
 * sets that image's horizontal translation back to zero.
 */
package app.ui2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class TranslationResetListener extends AnimatorListenerAdapter {

    public final InitEngineFragment fragment;

    public TranslationResetListener(InitEngineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        fragment.fgExtraView.setTranslationX(0);
    }

}
