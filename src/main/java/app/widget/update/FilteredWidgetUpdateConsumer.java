/*
 * Runs a widget update action for every placed instance of one provider class. It takes the
 * provider class and action in the shape of a WidgetUpdater.HANDLERS entry. With the current
 * excludedProviders list, BrowserWidgetProvider instances get no update through this path.
 * Instance ids come from AppWidgetManager.getAppWidgetIds, and with none placed the loop does
 * nothing.
 */
package app.widget.update;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.function.BiConsumer;

public final class FilteredWidgetUpdateConsumer implements BiConsumer {
    public final AppWidgetManager appWidgetManager;
    public final Context context;

    public FilteredWidgetUpdateConsumer(AppWidgetManager appWidgetManager, Context context) {
        this.appWidgetManager = appWidgetManager;
        this.context = context;
    }

    @Override
    public final void accept(Object provider, Object action) {
        Class cls = (Class) provider;
        WidgetUpdater.WidgetUpdateAction widgetUpdateAction = (WidgetUpdater.WidgetUpdateAction) action;
        // Excluded providers are skipped
        if (!WidgetUpdater.excludedProviders.contains(cls)) {
            Context context = this.context;
            int[] appWidgetIds = this.appWidgetManager.getAppWidgetIds(new ComponentName(context, cls));
            for (int appWidgetId : appWidgetIds) {
                widgetUpdateAction.update(appWidgetId, this.appWidgetManager, context);
            }
        }
    }
}
