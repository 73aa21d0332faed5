/*
 * Provides the battery-current widget: enabling and disabling are reported to analytics, and each
 * update request queues one BatteryCurrentWidgetUpdater per widget id on the Handler shared
 * through BaseWidgetProvider, so drawing runs later on that Handler rather than inside onUpdate.
 */
package ora.lib.widget.provider;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import analytics.AnalyticsTracker;

import app.widget.update2.BatteryCurrentWidgetUpdater;

public class BatteryCurrentWidgetProvider extends BaseWidgetProvider {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final String getWidgetName() {
        return "battery_current_widget";
    }

    @Override
    public final void onEnabled(Context context) {
        AnalyticsTracker.getInstance().trackEvent("enable_battery_current_widget", null);
    }

    @Override
    public final void onDisabled(Context context) {
        AnalyticsTracker.getInstance().trackEvent("disable_battery_current_widget", null);
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // An empty id array queues nothing; each runnable is built with its own id plus the same
        // manager and context.
        for (int appWidgetId : appWidgetIds) {
            BatteryCurrentWidgetUpdater currentUpdater = new BatteryCurrentWidgetUpdater(appWidgetId, appWidgetManager, context);
            getHandler().post(currentUpdater);
        }
    }
}
