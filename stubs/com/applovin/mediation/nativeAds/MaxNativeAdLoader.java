// Stand-in for the AppLovin MAX SDK: no ad ever loads.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxError;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    // Every load fails, reported later on the main thread as the SDK does.
    public void loadAd() {
        final MaxNativeAdListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> target.onNativeAdLoadFailed(adUnitId, new MaxError() {
            @Override
            public int getCode() {
                return 204;
            }

            @Override
            public String getMessage() {
                return "AppLovin MAX is not available in this build";
            }
        }));
    }

    public void setRevenueListener(com.applovin.mediation.MaxAdRevenueListener listener) {
    }

    public void setLocalExtraParameter(String key, Object value) {
    }

    // No ad is ever loaded, so there is nothing to draw into the view.
    public boolean render(MaxNativeAdView view, com.applovin.mediation.MaxAd ad) {
        return false;
    }

    public void destroy(com.applovin.mediation.MaxAd ad) {
    }

    public void destroy() {
    }
}
