// Stand-in for the InMobi SDK: no ad ever loads.
package com.inmobi.unifiedId;

// Unified ids are never fetched, so there is nothing to push or reset.
public final class InMobiUnifiedIdService {
    public static void a() {
    }

    public static void a(InMobiUserDataModel userData) {
    }
}
