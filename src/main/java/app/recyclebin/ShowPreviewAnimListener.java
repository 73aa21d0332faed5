/*
 * When the animation it is attached to ends, sets the preview activity's isVisible to true and
 * isLoading to false, mirroring HidePreviewAnimListener.
 */
package app.recyclebin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ora.lib.whatsappcleaner.ui.activity.RecycledFilePreviewActivity;

public final class ShowPreviewAnimListener extends AnimatorListenerAdapter {
    public final RecycledFilePreviewActivity activity;

    public ShowPreviewAnimListener(RecycledFilePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.isVisible = true;
        activity.isLoading = false;
    }
}
