/*
 * Animates the result summary view from its current height to one that fits the message and two
 * thirds of the ok icon, over 500 ms. Before animating, it installs a FinishOrConfirmRunnable as
 * the activity's back-press action, carrying the replace flag and the result. It then swaps the
 * animation view for the static icon and captures sizes. CompressAnimationUpdateListener applies
 * each frame from those captured values, and AnimationEndRunnable receives the
 * BackgroundTaskRunnable to use when the animator ends.
 */
package ora.lib.videocompress.ui.activity;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.compat.BackgroundTaskRunnable;

public final class ShowResultAnimRunnable implements Runnable {
    public final VideoCompressingActivity activity;
    public final boolean replace;
    public final Boolean result;

    public ShowResultAnimRunnable(VideoCompressingActivity activity, boolean replace, Boolean result) {
        this.activity = activity;
        this.replace = replace;
        this.result = result;
    }

    @Override
    public final void run() {
        int defaultInt = VideoCompressingActivity.DEFAULT_INT;
        VideoCompressingActivity videoCompressingActivity = this.activity;
        // A finishing activity is left untouched, so neither the back-press action nor the
        // animation is set up.
        if (!videoCompressingActivity.isFinishing()) {
            videoCompressingActivity.backPressAction = new FinishOrConfirmRunnable(videoCompressingActivity, this.replace, this.result);
            BackgroundTaskRunnable callback = new BackgroundTaskRunnable(videoCompressingActivity, 11);
            // The check animation is swapped for the static icon.
            videoCompressingActivity.okayAnimView.setVisibility(View.GONE);
            videoCompressingActivity.okIcon.setVisibility(View.VISIBLE);
            int[] heights = new int[2];
            ViewGroup.MarginLayoutParams resultMessageParams = (ConstraintLayout.LayoutParams) videoCompressingActivity.resultMessageText.getLayoutParams();
            ConstraintLayout.LayoutParams okIconParams = (ConstraintLayout.LayoutParams) videoCompressingActivity.okIcon.getLayoutParams();
            // The icon's vertical bias and bottom margin are read once, before any frame changes
            // them, so the update listener interpolates from fixed start values.
            float originResultSummaryMarginTop = okIconParams.verticalBias;
            int okIconBottomMargin = okIconParams.bottomMargin;
            // This uses the measured height, so the icon must already have been measured.
            // Otherwise it is 0, and the visible part and the target height shrink to match.
            int startPx_okIcon = videoCompressingActivity.okIcon.getMeasuredHeight();
            // Integer math truncates, so a 90 px icon gives 60 and a 100 px icon gives 66.
            int visibleOkIconHeight = startPx_okIcon * 2 / 3;
            ViewGroup.LayoutParams resultSummaryParams = videoCompressingActivity.resultSummaryView.getLayoutParams();
            // Target height holds the message and two thirds of the icon
            int targetHeight = videoCompressingActivity.resultMessageText.getMeasuredHeight() + visibleOkIconHeight
                    + okIconParams.topMargin + resultMessageParams.topMargin + resultMessageParams.bottomMargin;
            // The animation starts from the current layout height and ends at the computed target.
            heights[0] = resultSummaryParams.height;
            heights[1] = targetHeight;
            // ofInt runs from heights[0] to heights[1] and may grow or shrink the view, depending
            // on which is larger.
            ValueAnimator countAnim = ValueAnimator.ofInt(heights);
            countAnim.setDuration(500);
            countAnim.addUpdateListener(new CompressAnimationUpdateListener(videoCompressingActivity, resultSummaryParams, okIconParams, originResultSummaryMarginTop, startPx_okIcon, visibleOkIconHeight, okIconBottomMargin));
            countAnim.addListener(new AnimationEndRunnable(countAnim, callback));
            countAnim.start();
        }
    }
}
