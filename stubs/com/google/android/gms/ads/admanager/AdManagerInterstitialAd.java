// Stand-in for the Google Mobile Ads SDK: no ad ever loads.
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.interstitial.InterstitialAd;

// Never built here: every load fails.
public abstract class AdManagerInterstitialAd extends InterstitialAd {
}
