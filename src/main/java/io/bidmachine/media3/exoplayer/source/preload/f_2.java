package io.bidmachine.media3.exoplayer.source.preload;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

import app.widget.update.WidgetUpdater;

/**
 * The app's deferred steps with a class and a context, merged into one class; the type says which.
 */
public final class f_2 implements Runnable {
    public final int type;
    public final Object target;
    public final Context context;

    public f_2(int type, Object target, Context context) {
        this.type = type;
        this.target = target;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (type) {
            case 1: {
                // Redraws every placed widget of the provider class, through its update action.
                Class<?> cls = (Class<?>) target;
                WidgetUpdater.WidgetUpdateAction action = WidgetUpdater.HANDLERS.get(cls);
                if (action == null) {
                    return;
                }
                AppWidgetManager manager = AppWidgetManager.getInstance(context);
                for (int id : manager.getAppWidgetIds(new ComponentName(context, cls))) {
                    action.update(id, manager, context);
                }
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
