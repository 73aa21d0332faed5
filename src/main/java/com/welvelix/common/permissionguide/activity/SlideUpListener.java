/*
 * Drives the second half of the guide dialog's slide loop. When the animation it listens to ends,
 * arrowView is shown again and slideDownStarter is posted on contentView to run 3000 ms later,
 * which begins the next round.
 */
package com.welvelix.common.permissionguide.activity;

import android.view.View;
import android.view.animation.Animation;

public final class SlideUpListener implements Animation.AnimationListener {
    public final MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity.MiuiGuideDialog dialog;

    public SlideUpListener(MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity.MiuiGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        dialog.arrowView.setVisibility(View.VISIBLE);
        dialog.contentView.postDelayed(dialog.slideDownStarter, 3000);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
