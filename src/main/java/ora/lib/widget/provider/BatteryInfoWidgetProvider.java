/*
 * Provides the battery-info widget: enable and disable are reported to analytics, and both a
 * normal update and an options change, such as a resize, queue a BatteryInfoWidgetUpdater on the
 * shared Handler. The runnable does the drawing later on that Handler, so these callbacks return
 * quickly.
 */
package ora.lib.widget.provider;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Bundle;

import analytics.AnalyticsTracker;

import app.widget.update2.BatteryInfoWidgetUpdater;

public class BatteryInfoWidgetProvider extends BaseWidgetProvider {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final String getWidgetName() {
        return "battery_info_widget";
    }

    @Override
    public final void onEnabled(Context context) {
        AnalyticsTracker.getInstance().trackEvent("enable_battery_info_widget", null);
    }

    @Override
    public final void onDisabled(Context context) {
        AnalyticsTracker.getInstance().trackEvent("disable_battery_info_widget", null);
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // One runnable per id; with an empty id array nothing is queued.
        for (int appWidgetId : appWidgetIds) {
            BatteryInfoWidgetUpdater batteryInfoWidgetUpdater = new BatteryInfoWidgetUpdater(appWidgetId, appWidgetManager, context);
            getHandler().post(batteryInfoWidgetUpdater);
        }
    }

    @Override
    public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        // After super applies the default handling, only the widget whose options changed is
        // redrawn, by queuing the same updater used by onUpdate for that single id.
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        BatteryInfoWidgetUpdater batteryInfoWidgetUpdater = new BatteryInfoWidgetUpdater(appWidgetId, appWidgetManager, context);
        getHandler().post(batteryInfoWidgetUpdater);
    }
}
