/*
 * Builds tracker parameters that carry referrer text cut into 90-character data_ pieces, plus a
 * timestamp and an is_ct value.
 */
package app.tracking;

import java.util.HashMap;

import analytics.AnalyticsTracker;
import app.core3.Logger2;

public final class FacebookInstallReferrerHelper {
    public static final Logger2 logger = new Logger2("FacebookInstallReferrerHelper");

    public static AnalyticsTracker.ParamsBuilder buildParams(int isCTValue, long actualTimestamp, String referrerData) {
        AnalyticsTracker.ParamsBuilder paramsBuilder = new AnalyticsTracker.ParamsBuilder();
        // referrerData must be non-null, because length() is called on it directly.
        int length = referrerData.length();
        int i = 0;
        // Split the referrer data into chunks of 90 characters
        int chunkCount = (length / 90) + (length % 90 != 0 ? 1 : 0);
        while (i < chunkCount) {
            String key = androidx.activity.b_2.a("data_", i);
            int start = i * 90;
            // i is incremented before the substring call, so i * 90 marks the end of the current
            // chunk, capped at length for the last one.
            i++;
            paramsBuilder.put(key, referrerData.substring(start, Math.min(i * 90, length)));
        }
        HashMap params = paramsBuilder.map;
        params.put("actual_timestamp", actualTimestamp);
        params.put("is_ct", isCTValue);
        return paramsBuilder;
    }
}
