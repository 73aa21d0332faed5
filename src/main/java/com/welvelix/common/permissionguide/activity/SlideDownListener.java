/*
 * Drives the first half of the guide dialog's slide loop by reading the dialog's public fields.
 * When the animation it listens to starts, arrowView is hidden. When that animation ends,
 * contentView starts slideUpAnimation.
 */
package com.welvelix.common.permissionguide.activity;

import android.view.View;
import android.view.animation.Animation;

public final class SlideDownListener implements Animation.AnimationListener {
    public final MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity.MiuiGuideDialog dialog;

    public SlideDownListener(MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity.MiuiGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        dialog.arrowView.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        dialog.contentView.startAnimation(dialog.slideUpAnimation);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
