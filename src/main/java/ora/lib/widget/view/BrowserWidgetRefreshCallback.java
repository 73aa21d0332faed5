/*
 * Adapts the weather request callback to a live BrowserWidgetView. Either outcome redraws the held
 * view from the cached weather, using the context given at construction.
 */
package ora.lib.widget.view;

import android.content.Context;

/**
 * Refreshes a BrowserWidgetView with cached weather data once a weather request finishes.
 */
public final class BrowserWidgetRefreshCallback implements BrowserWidgetView.WeatherRequestCallback {

    public final BrowserWidgetView widget;
    public final Context context;

    public BrowserWidgetRefreshCallback(BrowserWidgetView widget, Context context) {
        this.widget = widget;
        this.context = context;
    }

    @Override
    public void onSuccess() {
        BrowserWidgetView.updateWeatherViews(widget, context);
    }

    /**
     * A failed request still redraws from the cache, so any weather stored by an earlier request
     * stays on screen.
     */
    @Override
    public void onFailure() {
        BrowserWidgetView.updateWeatherViews(widget, context);
    }
}
