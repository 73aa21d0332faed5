// Stand-in for the Google Mobile Ads SDK: no ad ever loads.
package com.google.android.gms.ads;

// Never built here: no ad is ever shown, so none is paid for.
public final class AdValue {
    private AdValue() {
    }

    public int getPrecisionType() {
        return 0;
    }

    public long getValueMicros() {
        return 0;
    }

    public String getCurrencyCode() {
        return "USD";
    }
}
