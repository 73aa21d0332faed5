/*
 * Base for the app's home-screen widget providers: every broadcast with a non-null action is
 * relayed to the default EventBus as a WidgetEvent, and one static Handler is exposed on which
 * subclasses queue their update runnables.
 */
package ora.lib.widget.provider;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import app.interstitial.LazySupplier;

import widget.WidgetEvent;

import org.greenrobot.eventbus.EventBus;

import app.widget.update2.WidgetHandlerSupplier;

public abstract class BaseWidgetProvider extends AppWidgetProvider {
    public static final LazySupplier<Handler> handler = new LazySupplier<>(new WidgetHandlerSupplier());

    public abstract String getWidgetName();

    public static Handler getHandler() {
        return handler.get();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super runs first so AppWidgetProvider can route update, enable, disable and options
        // broadcasts to subclass callbacks before the event is posted.
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (action != null) {
            EventBus eventDispatcher = EventBus.getDefault();
            getWidgetName();
            eventDispatcher.post(new WidgetEvent(action));
        }
    }
}
