package app.core2;

import android.os.Handler;
import android.os.Looper;

import app.components.ComponentStore;

public final class AppComponents {

    public final ComponentStore store = new ComponentStore();

    public AppComponents() {
        new Handler(Looper.getMainLooper());
    }

    /** Holds the lazily created single instance. */
    public static final class Holder {
        public static final AppComponents INSTANCE = new AppComponents();
    }
}
