package app.guide2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.welvelix.common.runtimepermissionguide.ui.view.RuntimePermissionGuideView;

public final class GuideAnimationEndListener extends AnimatorListenerAdapter {
    public final RuntimePermissionGuideView view;

    public GuideAnimationEndListener(final RuntimePermissionGuideView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // 引导动画播放完毕后，显示按钮，并播放点击动画
        view.d.setVisibility(View.VISIBLE);
        view.d.bringToFront();
        view.d.setTranslationY(0f);
        view.c.h = false;
        view.c.e = false;
        view.c.g = 0f;

        view.c.d.setColor(0xffb0b0b0);
        view.c.j.setColor(0xff868686);
        view.c.postInvalidate();

        view.b.b = true;
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0f, 1f);
        alphaAnimator.setDuration(400);
        alphaAnimator.setInterpolator(new AccelerateInterpolator());
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (float) animation.getAnimatedValue();
                view.d.setAlpha(v);
                view.b.setFraction(v);
                view.a.setAlpha(1f - v);
            }
        });

        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.b.c = false;
            }

        });

        ValueAnimator translateAnimator = ValueAnimator.ofFloat(0f, 1f);
        translateAnimator.setDuration(2200 / 2);
        translateAnimator.setInterpolator(new DecelerateInterpolator(2));
        final float translationX = (-60 * view.f);
        final float translationY = (-40 * view.f);
        final float translationX2 = (40 * 1.9f * view.f);
        final float translationY2 = (-40 * 3 * view.f);
        translateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = animation.getAnimatedFraction();
                view.e.setTranslationX(translationX + translationX2 * v);
                view.e.setTranslationY(translationY + translationY2 * v);
            }
        });

        ValueAnimator toggleAnimator = ValueAnimator.ofFloat(0f, 1f);
        toggleAnimator.setDuration(500);
        toggleAnimator.setInterpolator(new AccelerateInterpolator());
        toggleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = animation.getAnimatedFraction();
                view.c.setProgress(v);
                view.e.setAlpha(1f - v);
            }
        });

        toggleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.c.h = true;
                view.c.g = 0f;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.c.e = true;

                view.e.setTranslationX(0f);
                view.e.setTranslationY(0f);
                view.d.setVisibility(View.VISIBLE);
            }
        });

        ObjectAnimator buttonAlphaAnimator = ObjectAnimator.ofFloat(view.d, View.ALPHA, new float[]{1f, 0f}).setDuration(500);
        buttonAlphaAnimator.setStartDelay(150);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(alphaAnimator, translateAnimator, toggleAnimator, buttonAlphaAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.post(new GuideIntroRunnable(view));
            }

        });
        animatorSet.start();
    }
}
