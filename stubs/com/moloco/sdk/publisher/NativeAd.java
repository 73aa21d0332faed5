// Stand-in for the Moloco SDK: no ad ever loads.
package com.moloco.sdk.publisher;

public class NativeAd {
    public final String adUnitId;

    public NativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    // The load always fails; the listener hears of it.
    public void load(String bidResponse, AdLoad.Listener listener) {
        if (listener != null) {
            listener.onAdLoadFailed(new MolocoAdError(adUnitId, "Moloco ads are not available", 1000));
        }
    }
}
