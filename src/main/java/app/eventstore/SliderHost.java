package app.eventstore;

import ora.lib.jalrivia.ui.view.beforeafterlayout.BeforeAfterSlider;

/**
 * A slider listener that keeps the view it serves, so the slider's touch listeners reach that view
 * (the compare view) through the slider's listener.
 */
public abstract class SliderHost implements BeforeAfterSlider.OnSlideListener {
    public final Object target;

    protected SliderHost(Object target) {
        this.target = target;
    }
}
