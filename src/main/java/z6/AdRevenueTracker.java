package z6;

import android.content.Context;

import com.velvotra.core.AdsManager;

import admodel.AdInfo;

/**
 * Listens to AdsManager for paid impressions and hands each to the reporter. AdManager creates the
 * one instance and fills its fields when remote config is ready.
 */
public final class AdRevenueTracker {
    public static volatile AdRevenueTracker instance;

    public Context context;
    public AdRevenueReporter reporter;
    public AdsManager adsManager;

    public final AdsManager.AdEventListener listener = new AdsManager.AdEventListener() {
        @Override
        public void onAdInfo(AdInfo adInfo) {
            if (reporter != null) {
                reporter.report(adInfo);
            }
        }
    };
}
