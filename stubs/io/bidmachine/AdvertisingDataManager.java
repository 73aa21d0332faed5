// Stand-in for the BidMachine SDK: no ad ever loads.
package io.bidmachine;

import android.content.Context;

public final class AdvertisingDataManager {
    // Play services are not present, so there is no advertising id and tracking counts as limited.
    public static String getAdvertisingId(Context context, boolean restricted) {
        return null;
    }

    public static boolean isLimitAdTrackingEnabled() {
        return true;
    }
}
