// Stand-in for the Unity Ads SDK: no banner ever loads, so nothing reaches it.
package com.unity3d.services.banners.view;

public final class ScarBannerContainer {
    public static void a(ScarBannerContainer target) {
    }
}
