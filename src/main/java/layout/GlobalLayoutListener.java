package layout;

import android.view.ViewTreeObserver;

import ora.lib.widget.activity.WidgetFunctionActivity;

/**
 * The widget previews are first drawn once the screen is laid out, when their sizes are known;
 * refreshWidgets then keeps them current.
 */
public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final WidgetFunctionActivity activity;

    public GlobalLayoutListener(WidgetFunctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.estimatedBatteryWidget.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.refreshWidgets();
    }
}
