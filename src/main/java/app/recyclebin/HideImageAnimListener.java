/*
 * When the animation it is attached to ends, marks the image viewer's bar as hidden and clears
 * isAnimating. onAnimationEnd also runs after a cancel, so the flags reset either way.
 */
package app.recyclebin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ora.lib.whatsappcleaner.ui.activity.WhatsAppCleanerImageViewActivity;

public final class HideImageAnimListener extends AnimatorListenerAdapter {
    public final WhatsAppCleanerImageViewActivity activity;

    public HideImageAnimListener(WhatsAppCleanerImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.isBarVisible = false;
        activity.isAnimating = false;
    }
}
