/*
 * Loads one interstitial ad when run and, once the ad reports it has loaded, stores it in the
 * adapter's field b keyed by the ad unit's network name.
 */
package app.ads.loader;

import app.ads4.AdLoadListener;
import app.ads4.AdUnitInfo;
import scar.InterstitialAd2;

public final class InterstitialLoadTask implements Runnable {

    public final ScarAdapter adapter;
    public final InterstitialAd2 ad;
    public final AdUnitInfo listener;

    public InterstitialLoadTask(ScarAdapter adapter, InterstitialAd2 ad, AdUnitInfo listener) {
        this.adapter = adapter;
        this.ad = ad;
        this.listener = listener;
    }

    @Override
    public void run() {
        {
            ad.load(new AdLoadListener() {
                @Override
                public final void onAdLoaded() {
                    // The store happens only inside onAdLoaded, not when load is called.
                    adapter.b.put(listener.networkName, ad);
                }
            });
        }
    }
}
