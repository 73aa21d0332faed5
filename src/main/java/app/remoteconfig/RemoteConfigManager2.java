/*
 * Holds the remote-config singleton and a deduplicated listener list, and pushes the event
 * whitelist or blacklist arrays from config into AnalyticsTracker. StateListenerAdapter maps both
 * lifecycle callbacks to a refresh on an UpdateCallbackBinder's manager.
 */
package app.remoteconfig;

import app.ui6.UpdateCallbackBinder;

import java.util.ArrayList;
import java.util.HashSet;

import analytics.AnalyticsTracker;

public final class RemoteConfigManager2 extends RemoteConfigImpl {
    /**
     * The argument is only null-checked; the filters are read from the singleton. A present
     * whitelist wins and the blacklist is then not read. Each replaces the tracker's set,
     * duplicates collapse, and an empty array installs an empty set; with neither array present,
     * nothing changes.
     */
    public static void applyEventFilters(RemoteConfigManager2 remoteConfigManager) {
        remoteConfigManager.getClass();
        RemoteConfigManager2 manager = getInstance();
        ConfigArray whitelist = manager.getJsonArray(manager.createKey("com_EventWhitelist"));
        if (whitelist != null) {
            HashSet<String> set = new HashSet<>();
            int length = whitelist.array.length();
            for (int i = 0; i < length; i++) {
                String value = whitelist.getString(i);
                set.add(value);
            }
            AnalyticsTracker.getInstance().eventWhitelist = set;
        } else {
            ConfigArray blacklist = manager.getJsonArray(manager.createKey("com_EventBlacklist"));
            if (blacklist != null) {
                HashSet<String> set = new HashSet<>();
                int length = blacklist.array.length();
                for (int i = 0; i < length; i++) {
                    String value = blacklist.getString(i);
                    set.add(value);
                }
                AnalyticsTracker.getInstance().eventBlacklist = set;
            }
        }
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile RemoteConfigManager2 instance;

    public final ArrayList listeners = new ArrayList<>();

    public static RemoteConfigManager2 getInstance() {
        if (instance == null) {
            synchronized (RemoteConfigManager2.class) {
                if (instance == null) {
                    instance = new RemoteConfigManager2();
                }
            }
        }
        return instance;
    }

    public final void addListener(StateListener listener) {
        // Locking on the list makes the contains-then-add check atomic, so each listener is stored
        // once.
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Casts itself in both callbacks, so a subclass that is not an UpdateCallbackBinder throws
     * ClassCastException on start or stop.
     */
    public static abstract class StateListenerAdapter implements StateListener {
        @Override
        public final void onStart() {
            ((UpdateCallbackBinder)this).manager.refresh();
        }

        @Override
        public final void onStop() {
            ((UpdateCallbackBinder)this).manager.refresh();
        }
    }

    public interface StateListener {
        void onStart();

        void onStop();
    }
}
