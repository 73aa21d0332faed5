package z6;

import java.util.HashMap;

import admodel.AdInfo;
import analytics.AnalyticsTracker;

/**
 * Sends one paid ad impression to analytics as a "th_ad_impression" event.
 */
public final class AdRevenueReporter {
    public void report(AdInfo adInfo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("adunit_format", adInfo.adType.getFormatName());
        params.put("network", adInfo.networkName);
        params.put("adunit_id", adInfo.adUnitId);
        params.put("currency", adInfo.currency);
        params.put("value", String.valueOf(adInfo.revenue));
        params.put("scene", adInfo.scene);
        AnalyticsTracker.getInstance().trackEvent("th_ad_impression", params);
    }
}
