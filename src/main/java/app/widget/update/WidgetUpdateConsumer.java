/*
 * Runs a widget update action once for each placed instance of a provider class, given as a key
 * and value like a WidgetUpdater.HANDLERS entry. Unlike FilteredWidgetUpdateConsumer it checks no
 * exclusion list, so the browser widget is updated too. A provider with no placed instances yields
 * an empty id array and no calls.
 */
package app.widget.update;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.function.BiConsumer;

public final class WidgetUpdateConsumer implements BiConsumer {
    public final AppWidgetManager appWidgetManager;
    public final Context context;

    public WidgetUpdateConsumer(AppWidgetManager appWidgetManager, Context context) {
        this.appWidgetManager = appWidgetManager;
        this.context = context;
    }

    @Override
    public final void accept(Object provider, Object action) {
        Class cls = (Class) provider;
        WidgetUpdater.WidgetUpdateAction widgetUpdateAction = (WidgetUpdater.WidgetUpdateAction) action;
        Context context = this.context;
        int[] appWidgetIds = this.appWidgetManager.getAppWidgetIds(new ComponentName(context, cls));
        for (int appWidgetId : appWidgetIds) {
            widgetUpdateAction.update(appWidgetId, this.appWidgetManager, context);
        }
    }
}
