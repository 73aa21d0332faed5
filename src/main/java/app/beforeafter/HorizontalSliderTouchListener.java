/*
 * Turns a horizontal drag on a BeforeAfterSlider into slider movement. Down records the x
 * position, up performs a click, and each move adds the clamped distance from the down position to
 * the compare view's slider offset.
 */
package app.beforeafter;

import android.view.MotionEvent;
import android.view.View;

import app.eventstore.SliderHost;

import ora.lib.jalrivia.ui.view.beforeafterlayout.BeforeAfterCompareView;
import ora.lib.jalrivia.ui.view.beforeafterlayout.BeforeAfterSlider;

public final class HorizontalSliderTouchListener implements View.OnTouchListener {
    public final BeforeAfterSlider slider;

    public HorizontalSliderTouchListener(BeforeAfterSlider slider2) {
        this.slider = slider2;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        BeforeAfterSlider.OnSlideListener listener;
        BeforeAfterSlider beforeAfterSlider = this.slider;
        // Every event is consumed (the method returns true), so the rest of the gesture is
        // delivered here. Actions other than down, up and move change nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                beforeAfterSlider.downX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                beforeAfterSlider.performClick();
                break;
            case MotionEvent.ACTION_MOVE:
                // The delta is measured from the down position, not from the previous move, and
                // clampOffset bounds it before it is added to the current offset.
                float shortOffset = beforeAfterSlider.clampOffset(event.getX() - beforeAfterSlider.downX);
                listener = beforeAfterSlider.listener;
                if (listener != null) {
                    // The listener must be a SliderHost whose target is a BeforeAfterCompareView;
                    // anything else fails with a ClassCastException.
                    BeforeAfterCompareView beforeAfterCompareView = (BeforeAfterCompareView) ((SliderHost) listener).target;
                    float sliderOffset = beforeAfterCompareView.imageView.getSliderOffset() + shortOffset;
                    beforeAfterCompareView.imageView.setSliderOffset(sliderOffset);
                    // The image split and the slider are set to the same value so the handle stays
                    // over the split.
                    beforeAfterCompareView.slider.setSliderPosition(sliderOffset);
                    break;
                }
        }
        return true;
    }
}
