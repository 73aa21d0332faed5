/*
 * Runnable that loads one rewarded wrapper and, once its load listener reports success, records
 * the wrapper in the owning adapter's b under the ad unit's networkName. The three references are
 * set at construction and read inside the listener.
 */
package ads.unity.scar;

import adwrappers.RewardedAdWrapper;

import app.ads4.AdLoadListener;
import app.ads4.AdUnitInfo;

public final class RewardedLoadTask implements Runnable {
    public final AdUnitInfo adUnit;
    public final RewardedAdWrapper ad;
    public final UnityScarAdapter adapter;

    public RewardedLoadTask(UnityScarAdapter adapter, RewardedAdWrapper ad, AdUnitInfo adUnit) {
        this.adapter = adapter;
        this.ad = ad;
        this.adUnit = adUnit;
    }

    @Override
    public final void run() {
        AdLoadListener listener = new AdLoadListener() {
            @Override
            public final void onAdLoaded() {
                RewardedLoadTask task = RewardedLoadTask.this;
                task.adapter.b.put(task.adUnit.networkName, task.ad);
            }
        };
        ad.load(listener);
    }
}
