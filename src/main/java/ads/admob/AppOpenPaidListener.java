/*
 * Forwards paid-event revenue for an app open ad to AdmobImpressionTracker, together with the ad's
 * own unit id, its response info and two strings fixed at construction. The constructor's third
 * argument is stored in adUnitId and its fourth in placement, and onPaidEvent passes them in that
 * order after the AdValue, followed by the manager's context and config.
 */
package ads.admob;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;

import admodel.AdType;

public final class AppOpenPaidListener implements OnPaidEventListener {
    public final AppOpenAd appOpenAd;
    public final String adUnitId;
    public final String placement;
    public final AdmobAppOpenAdProvider manager;

    public AppOpenPaidListener(AdmobAppOpenAdProvider newInstance, AppOpenAd adView, String scene, String adUnitId) {
        this.manager = newInstance;
        this.appOpenAd = adView;
        this.adUnitId = scene;
        this.placement = adUnitId;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        AdmobImpressionTracker.trackPaidEvent(this.manager.appContext, AdType.AppOpen, this.appOpenAd.getAdUnitId(), this.appOpenAd.getResponseInfo(), adValue, this.adUnitId, this.placement, this.manager.providerConfig);
    }
}
