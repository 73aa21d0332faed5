// Stand-in for the AppLovin MAX SDK: no ad ever loads.
package com.applovin.mediation;

import android.app.Activity;

import com.applovin.sdk.AppLovinSdkUtils;

public final class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat();
    public static final MaxAdFormat NATIVE = new MaxAdFormat();

    private MaxAdFormat() {
    }

    // The standard 320x50 banner size in dp; no adaptive sizing without the SDK.
    public AppLovinSdkUtils.Size getAdaptiveSize(Activity activity) {
        return new AppLovinSdkUtils.Size(320, 50);
    }
}
