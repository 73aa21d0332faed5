/*
 * Ends the swipe demonstration after its second phase finishes. It clears the activity's
 * guidanceRunning flag, hides the view it was given (DeleteGuidanceListener passes the guide view)
 * and sets the status and navigation bar colors to white.
 */
package dranenia;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.core.content.ContextCompat;

import browser.web.file.ora.R;
import ora.lib.fenbevex.ui.activity.FenbeVexOperationActivity;

public final class GuidanceEndListener extends AnimatorListenerAdapter {
    public final DeleteGuidanceListener deleteListener;
    public final View hiddenView;

    public GuidanceEndListener(DeleteGuidanceListener deleteGuidanceListener, View view) {
        this.deleteListener = deleteGuidanceListener;
        this.hiddenView = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        DeleteGuidanceListener deleteGuidanceListener = this.deleteListener;
        deleteGuidanceListener.guidanceStart.activity.guidanceRunning = false;
        this.hiddenView.setVisibility(View.GONE);
        FenbeVexOperationActivity fenbeVexOperationActivity = deleteGuidanceListener.guidanceStart.activity;
        // The bar colors are changed only here, after both phases have played.
        fenbeVexOperationActivity.getWindow().setStatusBarColor(ContextCompat.getColor(fenbeVexOperationActivity, R.color.white));
        FenbeVexOperationActivity fenbeVexOperationActivity2 = deleteGuidanceListener.guidanceStart.activity;
        fenbeVexOperationActivity2.getWindow().setNavigationBarColor(ContextCompat.getColor(fenbeVexOperationActivity2, R.color.white));
    }
}
