/*
 * Holds the table that maps each widget provider class to the action that redraws one of its
 * instances. It also holds the list of providers left out of filtered updates. refreshWidgets
 * posts its work for one provider to the shared handler from BaseWidgetProvider. requestPinWidget
 * asks the launcher to pin a new widget and uses a broadcast to AddWidgetBroadcastReceiver as the
 * callback.
 */
package app.widget.update;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import ora.lib.widget.provider.BaseWidgetProvider;
import ora.lib.widget.provider.BatteryCurrentWidgetProvider;
import ora.lib.widget.provider.BatteryInfoWidgetProvider;
import ora.lib.widget.provider.BrowserWidgetProvider;
import ora.lib.widget.provider.EstimatedBatteryWidgetProvider;
import ora.lib.widget.provider.StorageUsageWidgetProvider;
import ora.lib.widget.receiver.AddWidgetBroadcastReceiver;

public final class WidgetUpdater {
    /**
     * Filled once at class load with five providers and wrapped unmodifiable, so callers cannot
     * add or replace handlers.
     */
    public static final Map<Class<? extends AppWidgetProvider>, WidgetUpdateAction> HANDLERS;
    static {
        HashMap hashMap = new HashMap();
        hashMap.put(StorageUsageWidgetProvider.class, new StorageUsageWidgetUpdater());
        hashMap.put(BatteryInfoWidgetProvider.class, new BatteryInfoWidgetUpdater());
        hashMap.put(BatteryCurrentWidgetProvider.class, new BatteryCurrentWidgetUpdater());
        hashMap.put(EstimatedBatteryWidgetProvider.class, new EstimatedBatteryWidgetUpdater());
        hashMap.put(BrowserWidgetProvider.class, new BrowserWidgetUpdater());
        HANDLERS = Collections.unmodifiableMap(hashMap);
    }

    /**
     * Read by FilteredWidgetUpdateConsumer; Arrays.asList gives a fixed-size list.
     */
    public static final List<Class<? extends AppWidgetProvider>> excludedProviders = Arrays.<Class<? extends AppWidgetProvider>>asList(BrowserWidgetProvider.class);

    public static void refreshWidgets(Context context, Class<? extends AppWidgetProvider> cls) {
        // This only posts; the refresh itself runs later on that handler.
        BaseWidgetProvider.getHandler().post(new io.bidmachine.media3.exoplayer.source.preload.f_2(1, cls, context));
    }

    /**
     * requestPinAppWidget was added in API 26, and the lint warning for that is suppressed here
     * rather than guarded inside this method.
     */
    @SuppressLint("NewApi")
    public static void requestPinWidget(Context context, Class cls, String type) {
        AppWidgetManager instance = AppWidgetManager.getInstance(context);
        // The broadcast carries type under the "type" extra.
        Intent intent = new Intent(context, AddWidgetBroadcastReceiver.class);
        intent.putExtra("type", type);
        // A random request code makes it unlikely that FLAG_UPDATE_CURRENT merges this broadcast
        // with an earlier pending one. FLAG_IMMUTABLE keeps whoever fires the PendingIntent from
        // altering the intent.
        instance.requestPinAppWidget(new ComponentName(context, cls), null, PendingIntent.getBroadcast(context, new Random().nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    /**
     * Redraws the single widget instance identified by appWidgetId.
     */
    public interface WidgetUpdateAction {
        void update(int appWidgetId, AppWidgetManager appWidgetManager, Context context);
    }
}
