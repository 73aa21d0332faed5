package analytics;

import java.util.HashMap;

/**
 * Builds the parameter map that AnalyticsTracker.trackEvent takes, from key, value pairs.
 */
public final class EventParams {
    public static HashMap<String, String> of(String... keyValues) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }
}
