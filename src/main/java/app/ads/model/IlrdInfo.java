package app.ads.model;

import android.os.Bundle;

import admodel.AdType;

/**
 * One impression-level revenue record as MaxIlrdReporter collects it from Max or the AdMob
 * pingback, before it goes to the listeners as an AdInfo.
 */
public final class IlrdInfo {
    public String mediation;
    public String source;
    public String adId;
    public String countryCode;
    public String networkName;
    public String adUnitId;
    public String networkPlacement;
    public AdType adType;
    public String networkAdId;
    public String currency;
    public double revenue;
    public String revenuePrecision;
    public String scene;
    public Bundle extras;
}
