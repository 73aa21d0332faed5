// Stand-in for Play services' GoogleApiAvailabilityLight: Play services are never present here.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailabilityLight {
    private static final GoogleApiAvailabilityLight INSTANCE = new GoogleApiAvailabilityLight();

    public static GoogleApiAvailabilityLight getInstance() {
        return INSTANCE;
    }

    /** The Play services version; 0 as none is installed. */
    public int getApkVersion(Context context) {
        return 0;
    }
}
