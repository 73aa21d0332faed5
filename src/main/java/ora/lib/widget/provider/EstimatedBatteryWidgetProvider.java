package ora.lib.widget.provider;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import analytics.AnalyticsTracker;

import app.widget.update2.EstimatedBatteryWidgetUpdater;

/**
 * Estimated-battery widget. Its rendering is delegated to EstimatedBatteryWidgetUpdater on the
 * shared handler.
 */
public class EstimatedBatteryWidgetProvider extends BaseWidgetProvider {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final String getWidgetName() {
        return "estimated_battery_widget";
    }

    @Override
    public final void onEnabled(Context context) {
        AnalyticsTracker.getInstance().trackEvent("enable_estimated_battery_widget", null);
    }

    @Override
    public final void onDisabled(Context context) {
        AnalyticsTracker.getInstance().trackEvent("disable_estimated_battery_widget", null);
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // One updater is posted per widget id, so onUpdate does no drawing itself. An empty id
        // array posts nothing.
        for (int appWidgetId : appWidgetIds) {
            EstimatedBatteryWidgetUpdater estimatedBatteryUpdate = new EstimatedBatteryWidgetUpdater(appWidgetId, appWidgetManager, context);
            getHandler().post(estimatedBatteryUpdate);
        }
    }

}
