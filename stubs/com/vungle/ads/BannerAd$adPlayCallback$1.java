// Stand-in for the Vungle SDK's banner play callback: a banner never plays, so its steps do nothing.
package com.vungle.ads;

public final class BannerAd$adPlayCallback$1 {
    public static void f(BannerAd ad) {
    }
}
