/*
 * Updates one battery-current widget instance. It posts an app.widget.update2
 * BatteryCurrentWidgetUpdater to the handler from BaseWidgetProvider.getHandler(), so the work
 * runs later on that handler.
 */
package app.widget.update;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import ora.lib.widget.provider.BaseWidgetProvider;

public final class BatteryCurrentWidgetUpdater implements WidgetUpdater.WidgetUpdateAction {
    @Override
    public final void update(int appWidgetId, AppWidgetManager appWidgetManager, Context context) {
        BaseWidgetProvider.getHandler().post(new app.widget.update2.BatteryCurrentWidgetUpdater(appWidgetId, appWidgetManager, context));
    }
}
