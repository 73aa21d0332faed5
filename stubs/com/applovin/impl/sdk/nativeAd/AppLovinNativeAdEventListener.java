// Stand-in for the AppLovin SDK: no native ad ever loads, so no event is ever sent.
package com.applovin.impl.sdk.nativeAd;

public interface AppLovinNativeAdEventListener {
}
