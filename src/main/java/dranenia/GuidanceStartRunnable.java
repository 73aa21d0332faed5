/*
 * Starts a two-phase swipe demonstration on the operation screen. This first phase moves the card
 * and the hand view together to 300 px right and 100 px down with a 10 degree clockwise tilt and
 * back over 2000 ms, while the right icon pulses, the right hint flashes and the left icon dips.
 * When this set ends, DeleteGuidanceListener reads the five stored views again and chains the
 * leftward phase, and after that GuidanceEndListener runs.
 */
package dranenia;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ora.lib.fenbevex.ui.activity.FenbeVexOperationActivity;

public final class GuidanceStartRunnable implements Runnable {
    public final FenbeVexOperationActivity activity;
    public final View handView;
    public final ImageView iconView;
    public final TextView textView;
    public final View guideView;

    public GuidanceStartRunnable(FenbeVexOperationActivity activity, View handView, ImageView iconView, TextView textView, View guideView) {
        this.activity = activity;
        this.handView = handView;
        this.iconView = iconView;
        this.textView = textView;
        this.guideView = guideView;
    }

    @Override
    public final void run() {
        FenbeVexOperationActivity fenbeVexOperationActivity = this.activity;
        // Each animator runs from rest to a peak and back, so the views finish where they started
        // and the second phase begins from the same state.
        ObjectAnimator leftIconAlpha = ObjectAnimator.ofFloat(fenbeVexOperationActivity.leftIcon, "alpha", 1.0f, 0.0f, 1.0f);
        ObjectAnimator rightIconScaleX = ObjectAnimator.ofFloat(fenbeVexOperationActivity.rightIcon, "scaleX", 1.0f, 1.1f, 1.0f);
        ObjectAnimator rightIconScaleY = ObjectAnimator.ofFloat(fenbeVexOperationActivity.rightIcon, "scaleY", 1.0f, 1.1f, 1.0f);
        ObjectAnimator rightHintAlpha = ObjectAnimator.ofFloat(fenbeVexOperationActivity.rightHint, "alpha", 0.0f, 1.0f, 0.0f);
        ObjectAnimator itemTranslationX = ObjectAnimator.ofFloat(fenbeVexOperationActivity.itemView, "translationX", 0.0f, 300.0f, 0.0f);
        ObjectAnimator itemTranslationY = ObjectAnimator.ofFloat(fenbeVexOperationActivity.itemView, "translationY", 0.0f, 100.0f, 0.0f);
        ObjectAnimator itemRotation = ObjectAnimator.ofFloat(fenbeVexOperationActivity.itemView, "rotation", 0.0f, 10.0f, 0.0f);
        View view = this.handView;
        ObjectAnimator handTranslationX = ObjectAnimator.ofFloat(view, "translationX", 0.0f, 300.0f, 0.0f);
        ObjectAnimator handTranslationY = ObjectAnimator.ofFloat(view, "translationY", 0.0f, 100.0f, 0.0f);
        ObjectAnimator handRotation = ObjectAnimator.ofFloat(view, "rotation", 0.0f, 10.0f, 0.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(rightIconScaleX, rightIconScaleY, itemTranslationX, itemRotation, itemTranslationY, rightHintAlpha, leftIconAlpha, handTranslationX, handTranslationY, handRotation);
        animatorSet.setDuration(2000L);
        // The listener keeps this runnable so it can reach the activity and the views for the next
        // phase.
        animatorSet.addListener(new DeleteGuidanceListener(this));
        animatorSet.start();
    }
}
