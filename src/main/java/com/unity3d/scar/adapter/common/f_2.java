/*
 * Declares three calls that each take a context, an ad unit and a handler. a takes an interstitial
 * handler, b takes a banner handler plus a RelativeLayout and two ints, and c takes a rewarded
 * handler.
 */
package com.unity3d.scar.adapter.common;

import android.content.Context;
import android.widget.RelativeLayout;

import app.ads4.AdUnitInfo;

import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

public interface f_2 {
    void a(Context context, AdUnitInfo adUnitInfo, ScarInterstitialAdHandler handler);

    void b(Context context, RelativeLayout relativeLayout, AdUnitInfo adUnitInfo, int i, int i2, ScarBannerAdHandler handler);

    void c(Context context, AdUnitInfo adUnitInfo, ScarRewardedAdHandler handler);
}
