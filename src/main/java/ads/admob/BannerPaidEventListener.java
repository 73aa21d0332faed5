/*
 * Paid-event listener for one banner. It forwards the revenue value to AdmobImpressionTracker with
 * the ad unit, response info, scene and the provider's request id. As a lazy value, it casts the
 * same three fields to other types and passes them to b_2.e.
 */
package ads.admob;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.OnPaidEventListener;

import admodel.AdType;

import io.bidmachine.NetworkAdUnit;
import io.bidmachine.ads.networks.gam_dynamic.InternalAd;
import io.bidmachine.utils.lazy.LazyValue;

public final class BannerPaidEventListener implements OnPaidEventListener, LazyValue {

    public final Object provider;
    public final Object adView;
    public final Object scene;

    public BannerPaidEventListener(Object provider, Object adView, Object scene) {
        this.provider = provider;
        this.adView = adView;
        this.scene = scene;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        AdmobBannerAdProvider provider = (AdmobBannerAdProvider) this.provider;
        AdView adView = (AdView) this.adView;
        String scene = (String) this.scene;
        // requestId is read when the event fires, so it is the id set by the latest onAdLoaded on
        // this provider.
        AdmobImpressionTracker.trackPaidEvent(provider.context, AdType.Banner, adView.getAdUnitId(), adView.getResponseInfo(),
                adValue, scene, provider.requestId, provider.listener);
    }

    @Override
    public Object get() {
        // When used as a lazy value, the fields must hold a b_2, a NetworkAdUnit and an
        // InternalAd, or the casts throw.
        io.bidmachine.ads.networks.gam_dynamic.b_2 provider = (io.bidmachine.ads.networks.gam_dynamic.b_2) this.provider;
        NetworkAdUnit description = (NetworkAdUnit) adView;
        InternalAd target = (InternalAd) scene;
        return io.bidmachine.ads.networks.gam_dynamic.b_2.e(provider, description, target);
    }
}
