// Stand-in for the AppLovin SDK: no native ad ever loads.
package com.applovin.impl.sdk.nativeAd;

public final class AppLovinNativeAd {
}
