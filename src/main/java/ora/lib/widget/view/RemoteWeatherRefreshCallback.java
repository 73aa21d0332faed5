package ora.lib.widget.view;

import android.content.Context;
import android.widget.RemoteViews;

/**
 * Refreshes RemoteViews with cached weather data once a weather request finishes.
 */
public final class RemoteWeatherRefreshCallback implements BrowserWidgetView.WeatherRequestCallback {

    /**
     * Kept for as long as this callback is referenced.
     */
    public final Context context;
    public final RemoteViews remoteViews;

    public RemoteWeatherRefreshCallback(Context context, RemoteViews remoteViews) {
        this.context = context;
        this.remoteViews = remoteViews;
    }

    @Override
    public void onSuccess() {
        BrowserWidgetView.updateRemoteViews(this.context, this.remoteViews);
    }

    @Override
    public void onFailure() {
        BrowserWidgetView.updateRemoteViews(this.context, this.remoteViews);
    }
}
