package com.applovin.impl.adview;

import android.animation.ValueAnimator;
import android.app.Activity;

import app.permission.PermissionHelper;

import ora.lib.telsara.ui.view.ShiningStarView;

/**
 * The app's posted work; type picks the job and target is what it acts on. Each caller's type
 * has its case here.
 */
public final class q_2 implements Runnable {
    public final Object target;
    public final int type;

    public q_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 3: {
                // All files access (request code 15 of PermissionUtil): the state is read with
                // isAllFilesAccessGranted, so the system's page is asked, through the auto-close activity.
                PermissionHelper.requestAllFilesAccess((Activity) target, 0, true);
                break;
            }
            case 7: {
                // The guide's stars twinkle: each fades and grows in turn, offset by its index.
                ShiningStarView starView = (ShiningStarView) target;
                ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
                animator.setDuration(1600L);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.addUpdateListener(animation -> {
                    float fraction = (Float) animation.getAnimatedValue();
                    int count = starView.stars.size();
                    for (int i = 0; i < count; i++) {
                        float phase = (fraction + (float) i / count) % 1f;
                        // 0 → 1 → 0 over one period.
                        float wave = phase < 0.5f ? phase * 2f : (1f - phase) * 2f;
                        ShiningStarView.StarParams star = starView.stars.get(i);
                        star.alpha = 255f * wave;
                        star.scale = 0.6f + 0.4f * wave;
                    }
                    starView.invalidate();
                });
                starView.animator = animator;
                animator.start();
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
