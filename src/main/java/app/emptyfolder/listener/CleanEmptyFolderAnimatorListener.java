/*
 * Shows each integer value of a running animation in the clean-empty-folder activity's count view,
 * so the cleaned count visibly counts up.
 */
package app.emptyfolder.listener;

import android.animation.ValueAnimator;

import ora.lib.emptyfolder.ui.activity.CleanEmptyFolderActivity;

public final class CleanEmptyFolderAnimatorListener implements ValueAnimator.AnimatorUpdateListener
{
    public final CleanEmptyFolderActivity activity;

    public CleanEmptyFolderAnimatorListener(CleanEmptyFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values; any other animated type fails this cast.
        this.activity.cleanedCountView.setText(String.valueOf(((Integer) animation.getAnimatedValue()).intValue()));
    }
}
