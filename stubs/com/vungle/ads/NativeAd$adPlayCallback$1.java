// Stand-in for the Vungle SDK: no ad ever loads, so these are never reached.
package com.vungle.ads;

public class NativeAd$adPlayCallback$1 {
    public static void c(NativeAd ad) {
    }
}
