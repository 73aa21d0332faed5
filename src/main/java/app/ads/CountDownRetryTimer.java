/*
 * Polls every 200 ms for up to 5 s, about 25 ticks, for the AppLovin SDK to report itself
 * initialized, then posts the provider's onSdkInitialized step to its main handler.
 */
package app.ads;

import android.os.CountDownTimer;

import app.ads5.AdInitializedCallback;


import com.applovin.sdk.AppLovinSdk;

public final class CountDownRetryTimer extends CountDownTimer {
    public final MaxAdsProvider owner;
    public final AdInitializedCallback callback;

    public CountDownRetryTimer(MaxAdsProvider maxAdsProvider, AdInitializedCallback adInitializedCallback) {
        super(5000L, 200L);
        this.owner = maxAdsProvider;
        this.callback = adInitializedCallback;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        // Fallback after the full 5 s: the step is posted whether or not the SDK finished
        // initializing.
        this.owner.mainHandler.post(new SwitchRunnable(0, this, this.callback));
    }

    @Override // android.os.CountDownTimer
    public final void onTick(final long n) {
        final MaxAdsProvider owner = this.owner;
        if (AppLovinSdk.getInstance(owner.appContext).isInitialized()) {
            // Cancelling stops the countdown so the onFinish fallback does not post the same step
            // a second time.
            this.cancel();
            owner.mainHandler.post(new SwitchActionRunnable(0, this, this.callback));
        }
    }
}
