// Stand-in for the ironSource SDK's native ad data: no native ad ever loads.
package com.ironsource.mediationsdk.ads.nativead;

public abstract class AdapterNativeAdData {
}
