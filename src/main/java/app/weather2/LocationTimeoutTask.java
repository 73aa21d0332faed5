package app.weather2;

import android.content.Context;

import java.util.TimerTask;

import app.dispatch2.UiActionTask;
import location.LocationFinder;

/**
 * When no provider answered in time, falls back to the last known location on the main thread
 * (UiActionTask case 3), unless the request was dropped meanwhile.
 */
public final class LocationTimeoutTask extends TimerTask {
    public final LocationFinder finder;
    public final Context context;

    public LocationTimeoutTask(LocationFinder finder, Context context) {
        this.finder = finder;
        this.context = context;
    }

    @Override
    public void run() {
        if (finder.contextRef == null || finder.contextRef.get() == null || finder.callback == null) {
            return;
        }
        finder.handler.removeCallbacksAndMessages(null);
        finder.handler.post(new UiActionTask(3, finder, context));
    }
}
