/*
 * Holds a GsonHelper and builds a main-looper Handler it does not keep; Holder.INSTANCE supplies
 * the one shared instance when Holder loads.
 */
package app.core2;

import android.os.Handler;
import android.os.Looper;

import app.weather.GsonHelper;

public final class AppComponents {

    public final GsonHelper helper = new GsonHelper();

    public AppComponents() {
        new Handler(Looper.getMainLooper());
    }

    /** Holds the lazily created single instance. */
    public static final class Holder {
        public static final AppComponents INSTANCE = new AppComponents();
    }
}
