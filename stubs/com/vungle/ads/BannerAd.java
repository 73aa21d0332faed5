// Stand-in for the Vungle SDK's banner ad: no banner ever loads.
package com.vungle.ads;

public class BannerAd {
}
