// Stand-in for the BidMachine SDK: no ad ever loads.
package io.bidmachine.models;

import android.content.Context;

public interface DeviceInfo {
    String getHttpAgent(Context context);

    String getIfa(Context context);

    boolean isLimitAdTrackingEnabled();
}
