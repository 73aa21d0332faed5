/*
 * Runnable that loads one interstitial wrapper and, when that load reports success, records the
 * wrapper in the owning adapter's b under the ad unit's networkName. The adapter, wrapper and unit
 * are fixed at construction and read again inside the listener.
 */
package ads.unity.scar;

import adwrappers.InterstitialAdWrapper;

import app.ads4.AdLoadListener;
import app.ads4.AdUnitInfo;

public final class InterstitialLoadTask implements Runnable {
    public final AdUnitInfo adUnit;
    public final InterstitialAdWrapper ad;
    public final UnityScarAdapter adapter;

    public InterstitialLoadTask(UnityScarAdapter adapter, InterstitialAdWrapper ad, AdUnitInfo adUnit) {
        this.adapter = adapter;
        this.ad = ad;
        this.adUnit = adUnit;
    }

    @Override
    public final void run() {
        AdLoadListener listener = new AdLoadListener() {
            @Override
            public final void onAdLoaded() {
                InterstitialLoadTask task = InterstitialLoadTask.this;
                // Runs only on a successful load, so a unit whose load never succeeds is never
                // recorded.
                task.adapter.b.put(task.adUnit.networkName, task.ad);
            }
        };
        ad.load(listener);
    }
}
