/*
 * Relays ad events to an interstitial mediation listener and passes the stored interstitial
 * adapter as the source of every callback. Without a listener, dispatch does nothing.
 */
package ad.mediation;

import com.google.ads.mediation.unity.a_2;
import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;

/**
 * Listener forwarder for Admob interstitial adapters.
 */
public final class InterstitialListenerForwarder {
    public final MediationInterstitialListener interstitialListener;
    public final MediationInterstitialAdapter interstitialAdapter;

    public InterstitialListenerForwarder(MediationInterstitialListener interstitialListener, MediationInterstitialAdapter interstitialAdapter) {
        this.interstitialListener = interstitialListener;
        this.interstitialAdapter = interstitialAdapter;
    }

    public void dispatchEvent(a_2.b_2 event) {
        if (null == interstitialListener) return;

        // Uses the same position mapping as the banner forwarder: 0 loaded, 1 opened, 2 clicked, 3
        // closed, 4 left application. The cases are written in a different order, but the mapping
        // is the same, and positions above 4 are dropped.
        switch (event.ordinal()) {
            case 0:
                interstitialListener.onAdLoaded(interstitialAdapter);
                break;
            case 1:
                interstitialListener.onAdOpened(interstitialAdapter);
                break;
            case 3:
                interstitialListener.onAdClosed(interstitialAdapter);
                break;
            case 2:
                interstitialListener.onAdClicked(interstitialAdapter);
                break;
            case 4:
                interstitialListener.onAdLeftApplication(interstitialAdapter);
                break;
            default:
                // ignore these events
        }
    }
}
