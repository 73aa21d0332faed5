// Stand-in for the ironSource SDK's native ad listener: no native ad ever loads.
package com.ironsource.mediationsdk.ads.nativead.interfaces;

public interface NativeAdSmashListener {
}
