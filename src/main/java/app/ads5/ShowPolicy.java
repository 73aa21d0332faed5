package app.ads5;

import admodel.AdType;

/**
 * Decides whether ads may show at all and whether one type may show in a scene. AdsManager holds
 * the app's policy as its gate, and the providers ask it before loading or showing.
 */
public interface ShowPolicy {
    boolean isAdsAllowed();

    boolean canShowAd(AdType adType, String scene);
}
