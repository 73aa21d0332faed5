/*
 * Handles a two-axis drag of the slider thumb. Horizontal movement shifts the compare view's
 * split, as in HorizontalSliderTouchListener. Vertical movement moves the thumb, with its
 * translation clamped between -maxThumbY and -minThumbY. Down records both coordinates, and each
 * move measures from them.
 */
package app.beforeafter;

import android.view.MotionEvent;
import android.view.View;

import app.eventstore.SliderHost;

import ora.lib.jalrivia.ui.view.beforeafterlayout.BeforeAfterCompareView;
import ora.lib.jalrivia.ui.view.beforeafterlayout.BeforeAfterSlider;

public final class SliderDragTouchListener implements View.OnTouchListener {
    public final BeforeAfterSlider slider;

    public SliderDragTouchListener(BeforeAfterSlider slider2) {
        this.slider = slider2;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        BeforeAfterSlider.OnSlideListener listener;
        BeforeAfterSlider beforeAfterSlider = this.slider;
        // Other actions are ignored but still consumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                beforeAfterSlider.downX = event.getX();
                beforeAfterSlider.downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                beforeAfterSlider.performClick();
                break;
            case MotionEvent.ACTION_MOVE:
                // Both offsets are measured from the down point, not from the previous move event.
                float offsetX = event.getX() - beforeAfterSlider.downX;
                float offsetY = event.getY() - beforeAfterSlider.downY;
                float shortOffsetX = beforeAfterSlider.clampOffset(offsetX);
                float originTranslateY = beforeAfterSlider.thumbView.getTranslationY();
                // Working with the negated translation turns the limits into a plain comparison
                // against minThumbY and maxThumbY.
                float targetTranslateY = -originTranslateY;
                // Keep the thumb's vertical translation within [-maxThumbY, -minThumbY]
                float shortOffsetY = targetTranslateY - offsetY > beforeAfterSlider.maxThumbY ? (-beforeAfterSlider.maxThumbY) - originTranslateY : targetTranslateY - offsetY < beforeAfterSlider.minThumbY ? (-beforeAfterSlider.minThumbY) - originTranslateY : offsetY;
                // Example: maxThumbY 200, minThumbY 0, current translation -150 and offsetY -80
                // give 150 + 80 = 230 > 200. shortOffsetY becomes -200 + 150 = -50, so the
                // translation stops at -200.
                beforeAfterSlider.thumbView.setTranslationY(shortOffsetY + originTranslateY);
                listener = beforeAfterSlider.listener;
                if (listener != null) {
                    // The listener must be a SliderHost whose target is a BeforeAfterCompareView;
                    // anything else fails with a ClassCastException.
                    BeforeAfterCompareView beforeAfterCompareView = (BeforeAfterCompareView) ((SliderHost) listener).target;
                    float sliderOffset = beforeAfterCompareView.imageView.getSliderOffset() + shortOffsetX;
                    beforeAfterCompareView.imageView.setSliderOffset(sliderOffset);
                    beforeAfterCompareView.slider.setSliderPosition(sliderOffset);
                    break;
                }
        }
        return true;
    }
}
