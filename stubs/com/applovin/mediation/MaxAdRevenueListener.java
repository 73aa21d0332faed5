// Stand-in for the AppLovin MAX SDK: no ad ever loads.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
