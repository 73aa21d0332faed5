// Stand-in for Vungle's tracking-URL sender: no Vungle ad ever shows, so nothing is ever tracked.
package com.vungle.ads.internal.network;

public class TpatSender {
    public static void b(TpatSender sender, String url) {
    }
}
