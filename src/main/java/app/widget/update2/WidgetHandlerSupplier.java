/*
 * Each call starts a new thread named AppWidgetThread and returns a handler on it, driven by
 * WidgetUpdateCallback. Before returning, it sends the first message 273 five seconds ahead to
 * begin the periodic widget refresh.
 */
package app.widget.update2;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.function.Supplier;

public final class WidgetHandlerSupplier implements Supplier<Handler> {
    @Override // java.util.function.Supplier
    public final Handler get() {
        HandlerThread handlerThread = new HandlerThread("AppWidgetThread");
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper(), new WidgetUpdateCallback());
        handler.sendEmptyMessageDelayed(273, 5000L);
        return handler;
    }
}
