// Stand-in for the AppLovin MAX SDK's MaxAd: no ad ever loads, so no instance is ever handed out.
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();

    MaxAdFormat getFormat();

    String getNetworkName();

    String getNetworkPlacement();

    double getRevenue();

    String getRevenuePrecision();
}
