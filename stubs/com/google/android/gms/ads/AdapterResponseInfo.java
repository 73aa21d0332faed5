// Stand-in for the Google Mobile Ads SDK: no ad ever loads.
package com.google.android.gms.ads;

// Never built here: no ad ever loads.
public final class AdapterResponseInfo {
    private AdapterResponseInfo() {
    }

    public String getAdSourceName() {
        return null;
    }

    public String getAdSourceInstanceName() {
        return null;
    }

    public String getAdSourceInstanceId() {
        return null;
    }

    public String getAdSourceId() {
        return null;
    }
}
