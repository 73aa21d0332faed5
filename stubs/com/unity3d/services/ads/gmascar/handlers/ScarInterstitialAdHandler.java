// Stand-in for the Unity Ads SDK (its GMA SCAR adapter): no ad ever loads.
package com.unity3d.services.ads.gmascar.handlers;

// Would send the ad's events to Unity Ads; no ad loads, so only the failure is ever reported.
public class ScarInterstitialAdHandler {
    public void onAdFailedToLoad(int errorCode, String errorMessage) {
    }
}
