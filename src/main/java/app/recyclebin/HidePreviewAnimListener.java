/*
 * When the animation it is attached to ends, sets the preview activity's isVisible and isLoading
 * to false; ShowPreviewAnimListener is the counterpart that sets isVisible to true.
 */
package app.recyclebin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ora.lib.whatsappcleaner.ui.activity.RecycledFilePreviewActivity;

public final class HidePreviewAnimListener extends AnimatorListenerAdapter {
    public final RecycledFilePreviewActivity activity;

    public HidePreviewAnimListener(RecycledFilePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.isVisible = false;
        activity.isLoading = false;
    }
}
