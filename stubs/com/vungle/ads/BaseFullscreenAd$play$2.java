// Stand-in for the Vungle SDK: no full-screen ad ever plays, so these are never reached.
package com.vungle.ads;

public class BaseFullscreenAd$play$2 {
    public static void d(BaseFullscreenAd ad) {
    }

    public static void f(BaseFullscreenAd ad, VungleError error) {
    }
}
