// Stand-in for the BidMachine SDK: no ad ever loads.
package io.bidmachine;

import android.content.Context;

public final class UserAgentManager {
    // The system's own agent string; no web view is started for it.
    public static String getUserAgent(Context context) {
        return System.getProperty("http.agent");
    }
}
