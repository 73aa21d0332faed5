/*
 * Fills the browser widget's views for one instance by calling
 * BrowserWidgetProvider.fillRemoteViews directly on the calling thread.
 */
package app.widget.update;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import ora.lib.widget.provider.BrowserWidgetProvider;

public final class BrowserWidgetUpdater implements WidgetUpdater.WidgetUpdateAction {
    @Override
    public final void update(int appWidgetId, AppWidgetManager appWidgetManager, Context context) {
        BrowserWidgetProvider.fillRemoteViews(appWidgetId, appWidgetManager, context);
    }
}
