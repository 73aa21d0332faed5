/*
 * Shared base for analytics handlers. init stores the Application, runs the subclass's performInit
 * and then, while the initialized flag is still false, hands postInit a SwitchRunnable built on
 * this handler. Once the flag is true, trackEvent forwards each event straight to the subclass's
 * sendEvent. Before that, it buffers events in pendingEvents under the instance lock.
 * trackPageView turns a page name into a page_view event through trackEvent, so page views follow
 * the same buffering rule.
 */
package app.tracking;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.core3.Logger2;
import app.ui.listener2.SwitchRunnable;
import analytics.EventParams;

public abstract class BaseTrackHandler implements TrackHandler {
    public Application application;
    public static final Logger2 logger = new Logger2("BaseTrackHandler");
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Holds TrackEvent objects in arrival order, with index 0 the oldest, so removing index 0 on
     * overflow keeps the newest 100.
     */
    public final ArrayList pendingEvents = new ArrayList();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Queued form of one event; the constructor keeps the caller's map reference as it is.
     */
    public static final class TrackEvent {
        public final String name;
        public final Map<String, Object> params;

        public TrackEvent(String name, HashMap params) {
            this.name = name;
            this.params = params;
        }
    }

    public BaseTrackHandler() {
    }

    public abstract void postInit(SwitchRunnable switchRunnable);

    public abstract void sendEvent(String eventId, Map<String, Object> parameters);

    public abstract void performInit();

    @Override
    public final void init(Application app) {
        this.application = app;
        // performInit runs on every init call, before the flag is checked, so a subclass can set
        // the flag there and skip postInit.
        performInit();
        logger.log("No delay init, performInit right now");
        if (!this.initialized.get()) {
            postInit(new SwitchRunnable(this, 3));
        }
    }

    @Override
    public final void flush() {
        // Delegates to performInit, the same hook init calls first.
        performInit();
    }

    @Override
    public final void trackEvent(String eventName, HashMap params) {
        // The unlocked check lets the initialized path skip synchronization. The recheck inside
        // the lock keeps an event from being queued after another thread has set the flag in
        // between.
        if (!this.initialized.get()) {
            synchronized (this) {
                if (!this.initialized.get()) {
                    // Queue events until initialization, keeping at most 100
                    TrackEvent trackEvent = new TrackEvent(eventName, params);
                    // Example: with 100 events queued, the 101st removes the first, so the size
                    // stays at 100.
                    if (this.pendingEvents.size() >= 100) {
                        this.pendingEvents.remove(0);
                    }
                    this.pendingEvents.add(trackEvent);
                    return;
                }
            }
        }
        sendEvent(eventName, params);
    }

    @Override
    public final void trackPageView(String pageName) {
        // Null or empty names return early, so no page_view event is recorded for them.
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        HashMap map = EventParams.of("view_name", pageName);
        if (!TextUtils.isEmpty(null)) {
            map.put("view_simple_name", null);
        }
        trackEvent("page_view", map);
    }
}
