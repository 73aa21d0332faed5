/*
 * Fills the storage-usage widget's views for one instance by calling
 * StorageUsageWidgetProvider.fillRemoteViews directly on the calling thread.
 */
package app.widget.update;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import ora.lib.widget.provider.StorageUsageWidgetProvider;

public final class StorageUsageWidgetUpdater implements WidgetUpdater.WidgetUpdateAction {
    @Override
    public final void update(int appWidgetId, AppWidgetManager appWidgetManager, Context context) {
        StorageUsageWidgetProvider.fillRemoteViews(appWidgetId, appWidgetManager, context);
    }
}
