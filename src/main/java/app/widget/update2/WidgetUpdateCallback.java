/*
 * Handles message 273 by refreshing all three battery widget types. It then queues the next 273
 * five seconds later, which keeps the refresh loop going.
 */
package app.widget.update2;

import android.os.Handler;
import android.os.Message;

import app.core3.AppContext;

import app.widget.update.WidgetUpdater;

import ora.lib.widget.provider.BaseWidgetProvider;
import ora.lib.widget.provider.BatteryCurrentWidgetProvider;
import ora.lib.widget.provider.BatteryInfoWidgetProvider;
import ora.lib.widget.provider.EstimatedBatteryWidgetProvider;

public final class WidgetUpdateCallback implements Handler.Callback {

    @Override
    public boolean handleMessage(Message message) {
        // Returning false for other messages lets Handler pass them on to its own handleMessage.
        if (message.what != 273) {
            return false;
        }
        WidgetUpdater.refreshWidgets(AppContext.context, EstimatedBatteryWidgetProvider.class);
        WidgetUpdater.refreshWidgets(AppContext.context, BatteryInfoWidgetProvider.class);
        WidgetUpdater.refreshWidgets(AppContext.context, BatteryCurrentWidgetProvider.class);
        // Schedule the next refresh
        BaseWidgetProvider.handler.get().sendEmptyMessageDelayed(273, 5000L);
        return true;
    }
}
