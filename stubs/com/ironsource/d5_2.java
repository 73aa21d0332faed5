// Stand-in for an ironSource SDK internal (its impression relay): no ironSource ad ever shows, so no impression is passed on.
package com.ironsource;

import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;

public final class d5_2 {
    public static void b(d5_2 owner, ImpressionDataListener listener, ImpressionData data) {
    }
}
