/*
 * When the animation it is attached to ends, marks the image viewer's bar as visible and clears
 * isAnimating, mirroring HideImageAnimListener; a cancelled animation ends here too.
 */
package app.recyclebin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ora.lib.whatsappcleaner.ui.activity.WhatsAppCleanerImageViewActivity;

public final class ShowImageAnimListener extends AnimatorListenerAdapter {
    public final WhatsAppCleanerImageViewActivity activity;

    public ShowImageAnimListener(WhatsAppCleanerImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.isBarVisible = true;
        activity.isAnimating = false;
    }
}
