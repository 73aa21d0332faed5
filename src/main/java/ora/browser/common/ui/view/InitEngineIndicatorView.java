/*
 * Draws three rounded bars, 5 dp tall, in a row with an 8 dp left margin and 8 dp gaps; each bar's
 * fill color and width come from fields. setCurrentIndex either snaps to the first-bar-highlighted
 * state or resets every bar to the divider color at 16 dp. In the second case it runs four
 * animators together: two ARGB color ramps and two float ramps between 16 and 44. Their update
 * listeners get this view, and two of them also get the target index. currentIndex changes only on
 * the instant path or when the whole set ends. onDraw reads the fields on every draw.
 */
package ora.browser.common.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import browser.web.file.ora.R;

import app.indicator.IndicatorHeightAnimatorListener;
import app.indicator.IndicatorFloatAnimatorListener;
import app.indicator.IndicatorIntAnimatorListener;
import app.indicator.IndicatorScaleAnimatorListener;

import app.device.DensityUtil;

import app.core3.Logger2;

import compat.ColorResolver;

public class InitEngineIndicatorView extends View {

    public static final int DEFAULT_INDEX = 0;

    static {
        // reads the logger's tag so its class gets initialized
        String tag = Logger2.defaultTag;
    }

    /**
     * While an animation runs, this still holds the previous index; it becomes the new index only
     * in onAnimationEnd.
     */
    public int currentIndex = DEFAULT_INDEX;
    public final Paint paint;

    /**
     * In onDraw these fill the first, second and third bar in that order.
     */
    public int activeColor;
    public int trackColor;
    public int dividerColor;
    /**
     * Widths in pixels for the three bars, in the same order as the colors.
     */
    public float firstWidth;
    public float secondWidth;
    public float thirdWidth;

    public InitEngineIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public final void setCurrentIndex(Context context, int index, long duration) {
        int viewDivideColor = ColorResolver.getColor(context, R.color.view_divide);
        int primaryColor = ColorResolver.getColor(context, R.color.colorPrimary);

        // Only this exact pair snaps. Index 0 with a nonzero duration, or any other index with
        // duration 0, goes through the AnimatorSet path instead.
        if (duration == 0 && index == 0) {
            this.activeColor = primaryColor;
            this.trackColor = viewDivideColor;
            this.dividerColor = viewDivideColor;
            // The first bar is 44 dp and in the primary color; the other two are 16 dp and in the
            // divider color.
            this.firstWidth = DensityUtil.dpToPx(44F);
            this.secondWidth = DensityUtil.dpToPx(16F);
            this.thirdWidth = DensityUtil.dpToPx(16F);
            this.currentIndex = 0;
            invalidate();
            return;
        }

        // Before animating, all bars are reset to the divider color and 16 dp, so nothing is
        // highlighted until the listeners write new values.
        this.activeColor = viewDivideColor;
        this.trackColor = viewDivideColor;
        this.dividerColor = viewDivideColor;

        ValueAnimator activeColorAnimator = ValueAnimator.ofArgb(viewDivideColor, primaryColor);
        activeColorAnimator.addUpdateListener(new IndicatorIntAnimatorListener(this, index));
        ValueAnimator trackColorAnimator = ValueAnimator.ofArgb(primaryColor, viewDivideColor);
        trackColorAnimator.addUpdateListener(new IndicatorHeightAnimatorListener(this));

        this.firstWidth = DensityUtil.dpToPx(16F);
        this.secondWidth = DensityUtil.dpToPx(16F);
        this.thirdWidth = DensityUtil.dpToPx(16F);

        // These ramps run in dp units (16 to 44), not pixels, unlike the width fields, which hold
        // pixels.
        ValueAnimator growingAnimator = ValueAnimator.ofFloat(16F, 44F);
        growingAnimator.addUpdateListener(new IndicatorFloatAnimatorListener(this, index));

        ValueAnimator shrinkingAnimator = ValueAnimator.ofFloat(44F, 16F);
        shrinkingAnimator.addUpdateListener(new IndicatorScaleAnimatorListener(this));

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(activeColorAnimator, trackColorAnimator, growingAnimator, shrinkingAnimator);
        // One duration and a linear interpolator apply to all four children, so they move in step.
        animatorSet.setDuration(duration);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                InitEngineIndicatorView.this.currentIndex = index;
            }
        });
        animatorSet.start();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Sizes are converted from dp on every draw. With the first bar at 44 dp, the second
        // starts at 8+44+8 = 60 dp, and the third starts at 84 dp and ends at 100 dp.
        float ht = DensityUtil.dpToPx(5F);
        float rx = DensityUtil.dpToPx(2F);
        float ry = DensityUtil.dpToPx(2F);

        float left = DensityUtil.dpToPx(8F);
        paint.setColor(activeColor);
        canvas.drawRoundRect(left, 0, left + firstWidth, ht, rx, ry, paint);

        left += (firstWidth + DensityUtil.dpToPx(8F));
        paint.setColor(trackColor);
        canvas.drawRoundRect(left, 0, left + secondWidth, ht, rx, ry, paint);

        left += (secondWidth + DensityUtil.dpToPx(8F));
        paint.setColor(dividerColor);
        canvas.drawRoundRect(left, 0, left + thirdWidth, ht, rx, ry, paint);
    }
}
