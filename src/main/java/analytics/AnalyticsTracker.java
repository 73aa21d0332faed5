/*
 * Sends analytics events and screen views to tracking back ends, which are held in three
 * copy-on-write lists: one for events, one for screen views and one for reports to flush.
 * getInstance lazily creates one shared instance. initialize must run after AppContext has an
 * application. Until then, trackEvent and trackScreen drop every call and log an error. Each event
 * must pass the whitelist and then the blacklist, and each event handler then receives its own
 * copy of the parameters.
 */
package analytics;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;



import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core3.AppContext;
import app.tracking.FirebaseTrackHandler;

import app.tracking.TrackHandler;

import app.core3.Logger2;

public final class AnalyticsTracker {

    public   static final Logger2 LOG = new Logger2(Logger2.formatTag(""));
    /**
     * Volatile so that the double-checked lock in getInstance never publishes a partly built
     * object to another thread.
     */
    @SuppressLint("StaticFieldLeak")
    public volatile static AnalyticsTracker instance = null;

    /**
     * Handlers that receive events from trackEvent. sessionListeners refers to this same list
     * object, so a handler added under either name is seen under both.
     */
    public final CopyOnWriteArrayList<TrackHandler> trackListHandlerArray = new CopyOnWriteArrayList<>();

    /**
     * Handlers that receive screen names from trackScreen.
     */
    public final CopyOnWriteArrayList<TrackHandler>
                                                       singleTrackHandlerArray = new CopyOnWriteArrayList<>();
    /**
     * Handlers whose flush is called by notifySessionEnd.
     */
    public final CopyOnWriteArrayList<TrackHandler>
                                                       reportHandlerArray      = new CopyOnWriteArrayList<>();

    // The trackers told about purchases, under the name the billing callback reads.
    public final CopyOnWriteArrayList<TrackHandler> sessionListeners = trackListHandlerArray;

    /**
     * When true, trackEvent also writes each event and its parameters to the debug log.
     */
    public boolean debugMode = true;

    public Application         application;
    /**
     * A null set turns that filter off. A non-null whitelist admits only the names it holds, so an
     * empty whitelist blocks every event.
     */
    public Set<String>         eventBlacklist;
    public Set<String>         eventWhitelist;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Monitor monitor = new Monitor();

    /**
     * The unlocked null test skips the lock once the instance exists. The second test inside the
     * lock stops two threads that both saw null from each creating an instance.
     */
    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            synchronized (AnalyticsTracker.class) {
                if (instance == null)
                    instance = new AnalyticsTracker();
            }
        }
        return instance;
    }

    /**
     * Starts tracking once consent allows it (at once without UMP, else after the consent flow):
     * the Firebase tracker gets the events, screens and reports. Later calls do nothing.
     */
    public final synchronized void initialize() {
        // The application field doubles as the run-once flag. If AppContext has no application
        // yet, nothing is set, so a later call can still succeed.
        if (application != null || AppContext.application == null) {
            return;
        }
        application = AppContext.application;
        FirebaseTrackHandler firebase = new FirebaseTrackHandler(application);
        // The same Firebase handler goes into all three lists, so it gets events, screens and
        // flushes. It is registered before its init call runs.
        trackListHandlerArray.add(firebase);
        singleTrackHandlerArray.add(firebase);
        reportHandlerArray.add(firebase);
        firebase.init(application);
    }

    public final void notifySessionEnd() {
        reportHandlerArray.forEach(TrackHandler::flush);
    }

    public static final class ParamsBuilder {
        public final HashMap<String, String> map = new HashMap<>();

        /**
         * Returns a map with the single entry common_key => commonKey. A null commonKey is kept as
         * a null value.
         */
        public static HashMap<String, String> commonKeyParams(String commonKey) {
            ParamsBuilder params = new ParamsBuilder();
            params.put("common_key", commonKey);
            return params.map;
        }

        public final void put(String key, String value) {
            map.put(key, value);
        }
    }

    /**
     * Only writes the pairs to the debug log. Pairs with a null key are skipped, and a null value
     * is shown as an empty string, so ("plan", null) logs as "plan => ".
     */
    public static void logUserProperties(ArrayList<Pair<String, String>> userProperties) {
        if (userProperties == null || userProperties.isEmpty()) {
            return;
        }
        for (int i = 0;
             i < userProperties.size();
             ++i) {
            final Pair<String, String> pair  = userProperties.get(i);
            final String               key   = pair.first;
            final String               value = pair.second != null ? pair.second : "";
            if (key != null) {
                LOG.debug("Add user properties: " + key + " => " + value);
            }
        }
    }


    // Several screens send events under this name.
    public final void sendEvent(String eventId, Map<String, ?> parameters) {
        trackEvent(eventId, parameters);
    }

    public final void trackEvent(String eventId, Map<String, ?> parameters) {
        // Events that arrive before initialize are dropped, not queued.
        if (application == null) {
            LOG.error("Set application first", null);
            return;
        }

        // The whitelist is checked first. For eventId "open" with whitelist {"open"} and blacklist
        // {"open"}, the event passes here and is then dropped by the blacklist.
        if (this.eventWhitelist != null && !this.eventWhitelist.contains(eventId)) {
            LOG.debug("EventWhitelist is enabled. Event is not in white list:  Don't track. Event: " + eventId);
            return;
        }
        if (this.eventBlacklist != null && this.eventBlacklist.contains(eventId)) {
            LOG.debug("EventBlacklist is enabled. Event is in black list. Don't track. Event: " + eventId);
            return;
        }

        for (TrackHandler handler : trackListHandlerArray) {
            // The back ends take a HashMap; callers hand in other maps and Object values too.
            handler.trackEvent(eventId, parameters == null ? null : new HashMap<>(parameters));
        }

        if (debugMode) {
            StringBuilder message = new StringBuilder("sendEvent, eventId: ").append(eventId).append(", parameters: ");
            String parametersText;
            if (parameters == null) {
                parametersText = "null";
            } else {
                StringBuilder builder = new StringBuilder();
                // With two or more entries, the list starts on a new line. {a=1, b=2} logs
                // "parameters: " followed by a newline, then "a => 1" and "b => 2" on their own
                // lines, in map iteration order. {a=1} stays on the first line.
                if (parameters.size() > 1) {
                    builder.append("\n");
                }
                for (Map.Entry<String, ?> entry : parameters.entrySet()) {
                    builder.append(entry.getKey());
                    builder.append(" => ");
                    builder.append(entry.getValue());
                    builder.append("\n");
                }
                parametersText = builder.toString();
            }
            LOG.debug(message.append(parametersText).toString());
        }
    }

    public final void trackScreen(String screenName) {
        if (application == null) {
            LOG.error("Set application first", null);
            return;
        }

        // Screen views go only to singleTrackHandlerArray, not to the event list.
        for (TrackHandler handler : singleTrackHandlerArray) {
            handler.trackPageView(screenName);
        }
    }

    public final class Monitor {

    }
}
