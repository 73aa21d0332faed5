// Stand-in for the Unity Ads SDK: no banner ever loads, so nothing reaches it.
package com.unity3d.services.banners;

public final class BannerView {
    public static void a(BannerView target) {
    }
}
