/*
 * Plays the second, leftward phase of the swipe demonstration, which DeleteGuidanceListener posts
 * after the first phase ends. It shows the hand view again and, over 2000 ms, moves the card and
 * the hand together to 300 px left and 100 px down with a 10 degree counter-clockwise tilt and
 * back, while the left icon pulses and the left hint flashes. When the set ends,
 * GuidanceEndListener closes the guidance and hides the second stored view.
 */
package dranenia;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import ora.lib.fenbevex.ui.activity.FenbeVexOperationActivity;

public final class GuidanceAnimationRunnable implements Runnable {
    public final DeleteGuidanceListener guidanceListener;
    public final View targetView;
    public final View hiddenView;

    public GuidanceAnimationRunnable(DeleteGuidanceListener deleteGuidanceListener, View view, View view2) {
        this.guidanceListener = deleteGuidanceListener;
        this.targetView = view;
        this.hiddenView = view2;
    }

    @Override
    public final void run() {
        DeleteGuidanceListener guidanceListener = this.guidanceListener;
        guidanceListener.getClass();
        View view = this.targetView;
        view.setVisibility(View.VISIBLE);
        GuidanceStartRunnable guidanceStartRunnable = guidanceListener.guidanceStart;
        // The right icon dips to transparent and back, mirroring the left icon's dip in the first
        // phase.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(guidanceStartRunnable.activity.rightIcon, "alpha", 1.0f, 0.0f, 1.0f);
        FenbeVexOperationActivity fenbeVexOperationActivity = guidanceStartRunnable.activity;
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(fenbeVexOperationActivity.leftIcon, "scaleX", 1.0f, 1.1f, 1.0f);
        ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(fenbeVexOperationActivity.leftIcon, "scaleY", 1.0f, 1.1f, 1.0f);
        ObjectAnimator ofFloat4 = ObjectAnimator.ofFloat(fenbeVexOperationActivity.leftHint, "alpha", 0.0f, 1.0f, 0.0f);
        ObjectAnimator ofFloat5 = ObjectAnimator.ofFloat(fenbeVexOperationActivity.itemView, "translationX", 0.0f, -300.0f, 0.0f);
        ObjectAnimator ofFloat6 = ObjectAnimator.ofFloat(fenbeVexOperationActivity.itemView, "translationY", 0.0f, 100.0f, 0.0f);
        ObjectAnimator ofFloat7 = ObjectAnimator.ofFloat(fenbeVexOperationActivity.itemView, "rotation", 0.0f, -10.0f, 0.0f);
        ObjectAnimator ofFloat8 = ObjectAnimator.ofFloat(view, "translationX", 0.0f, -300.0f, 0.0f);
        ObjectAnimator ofFloat9 = ObjectAnimator.ofFloat(view, "translationY", 0.0f, 100.0f, 0.0f);
        ObjectAnimator ofFloat10 = ObjectAnimator.ofFloat(view, "rotation", 0.0f, -10.0f, 0.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        // All ten animators share one set and one duration, so each rest-to-peak-to-rest curve
        // reaches its peak at the 1000 ms midpoint.
        animatorSet.playTogether(ofFloat2, ofFloat3, ofFloat5, ofFloat7, ofFloat6, ofFloat4, ofFloat, ofFloat8, ofFloat9, ofFloat10);
        animatorSet.setDuration(2000L);
        animatorSet.addListener(new GuidanceEndListener(guidanceListener, this.hiddenView));
        animatorSet.start();
    }
}
