package ora.lib.widget.view;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.widget.RemoteViews;

import ora.lib.widget.provider.BrowserWidgetProvider;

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
        push();
    }

    @Override
    public void onFailure() {
        BrowserWidgetView.updateRemoteViews(this.context, this.remoteViews);
        push();
    }

    /**
     * The provider pushed these views before the weather came, so they are pushed again with it.
     */
    private void push() {
        AppWidgetManager manager = AppWidgetManager.getInstance(this.context);
        manager.updateAppWidget(manager.getAppWidgetIds(new ComponentName(this.context, BrowserWidgetProvider.class)), this.remoteViews);
    }
}
