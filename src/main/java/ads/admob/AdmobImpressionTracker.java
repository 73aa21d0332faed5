package ads.admob;

import android.content.Context;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.ResponseInfo;
import com.velvotra.core.AdsManager;
import com.velvotra.core.ListenerHolder;

import admodel.AdInfo;
import admodel.AdType;
import app.core3.Logger2;

/**
 * Turns AdMob paid events into AdInfo for the ad event listeners, and logs failed shows.
 */
public final class AdmobImpressionTracker {
    public static final Logger2 LOG = new Logger2("AdmobImpressionTracker");

    private AdmobImpressionTracker() {
    }

    /**
     * The network is the ad source that served the ad, or "admob" when the response names none.
     * Revenue comes in micros of the currency, so 12000 micros is 0.012.
     */
    public static void trackPaidEvent(Context context, AdType adType, String adUnitId, ResponseInfo responseInfo, AdValue adValue, String scene, String impressionId, ListenerHolder holder) {
        String networkName = "admob";
        AdapterResponseInfo adapterInfo = responseInfo == null ? null : responseInfo.getLoadedAdapterResponseInfo();
        if (adapterInfo != null && adapterInfo.getAdSourceName() != null) {
            networkName = adapterInfo.getAdSourceName();
        }
        AdInfo adInfo = new AdInfo(adType, networkName, adUnitId, adValue.getCurrencyCode(), adValue.getValueMicros() / 1000000.0d, scene, impressionId);
        LOG.debug("==> trackPaidEvent, " + adInfo);
        for (AdsManager.AdEventListener listener : holder.listeners) {
            listener.onAdInfo(adInfo);
        }
    }

    public static void trackFailedToShow(ResponseInfo responseInfo) {
        LOG.debug("==> trackFailedToShow, responseId: " + (responseInfo == null ? null : responseInfo.getResponseId()));
    }
}
