package app.ads;

import android.hardware.SensorEventListener;

import app.event.Event;
import app.event.EventDispatcher;

import app.ads5.AdInitializedCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * Runs one of several unrelated actions chosen by actionType. The two args must have the types the
 * matching case casts to, or run throws ClassCastException.
 */
public final class SwitchRunnable implements Runnable {
    public final int actionType;
    public final Object firstArg;
    public final Object secondArg;

    public SwitchRunnable(int actionType, Object firstArg, Object secondArg) {
        this.actionType = actionType;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        switch (this.actionType) {
            // Same completion as SwitchActionRunnable case 0.
            case 0:
                MaxAdsProvider.onSdkInitialized(((CountDownRetryTimer) this.firstArg).owner, (AdInitializedCallback) this.secondArg);
                return;
            case 1:
                com.applovin.impl.b0_2.a((com.applovin.impl.b0_2) this.firstArg, (SensorEventListener) this.secondArg);
                return;
            case 2:
                ((EventDispatcher) this.firstArg).dispatch((Event) this.secondArg);
                return;
            // Any actionType other than 0, 1 or 2 lands here.
            default:
                io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.d_2.b_2.a((io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.d_2.b_2) this.firstArg,
                        (RewardedAd) this.secondArg);
                return;
        }
    }
}
