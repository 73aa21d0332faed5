/*
 * Reports paid (revenue) events for an app-open AdMob ad through MaxIlrdReporter. The provider,
 * scene and impression id come from the loader's marker, read when the event fires. If no marker
 * is set, the event is dropped. AdMob's precision code is turned into a text label before it is
 * reported.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;

import admodel.AdType;

public final class PaidEventListener implements OnPaidEventListener {
    public final Object presenterState;
    public final Object ad;

    public PaidEventListener(Object presenterState, Object ad) {
        this.presenterState = presenterState;
        this.ad = ad;
    }

    // An SDK event dispatch's no-op (invoke) was an SDK internal that no app code builds this
    // class for; it is gone.

    @Override
    public final void onPaidEvent(AdValue adValue) {
        // Both fields are typed as Object and cast here, so they must be a loader and an
        // AppOpenAd.
        AppOpenAdProvider.AdmobAppOpenAdLoader loader = (AppOpenAdProvider.AdmobAppOpenAdLoader) this.presenterState;
        AppOpenAd appOpenAd = (AppOpenAd) this.ad;

        AppOpenAdProvider.AdmobAppOpenAdLoader.AdmobLoaderMarker marker = loader.marker;
        if (marker != null) {
            // The marker must be a PaidEventContext, or this cast throws.
            PaidEventContext taskMarker = (PaidEventContext) marker;
            AppOpenAdProvider provider = (AppOpenAdProvider) taskMarker.provider;
            String scene = taskMarker.scene;
            String adId = taskMarker.adId;

            MaxIlrdReporter instance = MaxIlrdReporter.getInstance();
            Context context = provider.appContext;
            AdType adType = AdType.AppOpen;
            String mediationPlatformName = "admob";
            String adUnitId = appOpenAd.getAdUnitId();
            int precisionType = adValue.getPrecisionType();
            // Precision 1 maps to estimated, 2 to publisher_defined, 3 to exact, and anything else
            // to undefined. For example, 2 fails the first test (not 1), passes the second, and
            // yields publisher_defined.
            String revenuePrecision = precisionType != 1 ? precisionType != 2 ? precisionType != 3 ? "undefined" : "exact" : "publisher_defined" : "estimated";

            instance.reportAdmobIlrd(context, mediationPlatformName, adType, "app_open_unit", adUnitId, adValue, revenuePrecision, scene, adId, appOpenAd.getResponseInfo(), provider.adConfig);
        }
    }
}
