/*
 * Relays ad events to a banner mediation listener and always passes the stored banner adapter as
 * the event source. The listener call is chosen by the enum constant's position, so it depends on
 * the enum's declaration order. A null listener makes every dispatch do nothing.
 */
package ad.mediation;

import com.google.ads.mediation.unity.a_2;
import com.google.android.gms.ads.mediation.MediationBannerAdapter;
import com.google.android.gms.ads.mediation.MediationBannerListener;

/**
 * Listener forwarder for AdMob banner adapters.
 */
public final class BannerListenerForwarder {
    public final MediationBannerListener bannerListener;
    public final MediationBannerAdapter bannerAdapter;

    public BannerListenerForwarder(MediationBannerListener listener, MediationBannerAdapter adapter) {
        bannerListener = listener;
        bannerAdapter = adapter;
    }

    public void dispatchEvent(a_2.b_2 event) {
        if (null == bannerListener) {
            return;
        }
        // Positions 0 to 4 map to loaded, opened, clicked, closed and left application. Reordering
        // the enum's constants changes which callback fires.
        switch (event.ordinal()) {
            case 0:
                bannerListener.onAdLoaded(bannerAdapter);
                break;
            case 1:
                bannerListener.onAdOpened(bannerAdapter);
                break;
            case 2:
                bannerListener.onAdClicked(bannerAdapter);
                break;
            case 3:
                bannerListener.onAdClosed(bannerAdapter);
                break;
            case 4:
                bannerListener.onAdLeftApplication(bannerAdapter);
                break;
            default:
                // ignore these events
                break;
        }
    }
}
