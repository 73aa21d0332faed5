// Stand-in for the Google Mobile Ads SDK: no ad ever loads.
package com.google.android.gms.ads.initialization;

import java.util.Collections;
import java.util.Map;

// No mediation adapter is present, so the map is empty.
public class InitializationStatus {
    public Map<String, AdapterStatus> getAdapterStatusMap() {
        return Collections.emptyMap();
    }
}
