package detection;

import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

/** Pages whose media lists are still being fetched, by URL, with the time the page finished loading. */
public final class PageLoadTracker {
    public static final Map<String, Long> loadTimes = new ConcurrentHashMap<>();
    /** Runs PageLoadTimerTask while pages are tracked. */
    public static Timer timer;

    private PageLoadTracker() {
    }

    /** The page's media list could not be fetched: it is no longer tracked. */
    public static void onFetchFailed(String url) {
        loadTimes.remove(url);
    }
}
