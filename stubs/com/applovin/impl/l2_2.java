// Stand-in for an AppLovin SDK internal: nothing the app builds reaches it, and it does nothing.
package com.applovin.impl;

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAd;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdEventListener;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdReviewListener;

public final class l2_2 {
    public static void o(AppLovinNativeAdEventListener listener, AppLovinNativeAd ad) {
    }

    public static void H(MaxAdReviewListener listener, String creativeId, MaxAd ad) {
    }
}
