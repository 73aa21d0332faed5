package dranenia;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ora.lib.fenbevex.ui.activity.FenbeVexOperationActivity;

/**
 * First guidance step: a 2 s rightward swipe demo on the card and the hand view. The other views
 * are kept for the later steps.
 */
public final class GuidanceStartRunnable implements Runnable {
    public final FenbeVexOperationActivity activity;
    public final View handView;
    public final ImageView iconView;
    public final TextView textView;
    public final View guideView;

    public GuidanceStartRunnable(FenbeVexOperationActivity fenbeVexOperationActivity, View view, ImageView imageView, TextView textView, View view2) {
        this.activity = fenbeVexOperationActivity;
        this.handView = view;
        this.iconView = imageView;
        this.textView = textView;
        this.guideView = view2;
    }

    @Override
    public final void run() {
        FenbeVexOperationActivity fenbeVexOperationActivity = this.activity;
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(fenbeVexOperationActivity.leftIcon, "alpha", 1.0f, 0.0f, 1.0f);
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(fenbeVexOperationActivity.rightIcon, "scaleX", 1.0f, 1.1f, 1.0f);
        ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(fenbeVexOperationActivity.rightIcon, "scaleY", 1.0f, 1.1f, 1.0f);
        ObjectAnimator ofFloat4 = ObjectAnimator.ofFloat(fenbeVexOperationActivity.rightHint, "alpha", 0.0f, 1.0f, 0.0f);
        // Each property goes out and back: 300 px across, 100 px down and 10 degrees, ending where
        // it started.
        ObjectAnimator ofFloat5 = ObjectAnimator.ofFloat(fenbeVexOperationActivity.itemView, "translationX", 0.0f, 300.0f, 0.0f);
        ObjectAnimator ofFloat6 = ObjectAnimator.ofFloat(fenbeVexOperationActivity.itemView, "translationY", 0.0f, 100.0f, 0.0f);
        ObjectAnimator ofFloat7 = ObjectAnimator.ofFloat(fenbeVexOperationActivity.itemView, "rotation", 0.0f, 10.0f, 0.0f);
        View view = this.handView;
        ObjectAnimator ofFloat8 = ObjectAnimator.ofFloat(view, "translationX", 0.0f, 300.0f, 0.0f);
        ObjectAnimator ofFloat9 = ObjectAnimator.ofFloat(view, "translationY", 0.0f, 100.0f, 0.0f);
        ObjectAnimator ofFloat10 = ObjectAnimator.ofFloat(view, "rotation", 0.0f, 10.0f, 0.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        // The right icon pulses to 1.1, the right hint flashes, and the left icon dips to 0 and
        // returns, all at once.
        animatorSet.playTogether(ofFloat2, ofFloat3, ofFloat5, ofFloat7, ofFloat6, ofFloat4, ofFloat, ofFloat8, ofFloat9, ofFloat10);
        animatorSet.setDuration(2000L);
        // When this ends, DeleteGuidanceListener switches to the delete guidance and starts the
        // leftward step.
        animatorSet.addListener(new DeleteGuidanceListener(this));
        animatorSet.start();
    }
}
