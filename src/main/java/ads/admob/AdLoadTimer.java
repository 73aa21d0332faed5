/*
 * Waits up to 5 seconds, checking every 200 ms, for the provider's initialized flag and then
 * notifies the listener on the main thread. The first tick that sees the flag cancels the timer
 * and posts ActionRunnable action 0; if time runs out, onFinish posts CallbackRunnable action 0,
 * which marks the provider initialized anyway.
 */
package ads.admob;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import app.ads5.AdInitializedCallback;
import com.velvotra.core.AdsProvider;

// Polls every 200 ms for up to 5 s until the provider reports it is initialized
public final class AdLoadTimer extends CountDownTimer {
    public final AdmobAdsProvider provider;
    public final AdsProvider.AdsProviderMarker listener;

    public AdLoadTimer(AdmobAdsProvider adapter, AdInitializedCallback listener) {
        super(5000L, 200L);
        this.provider = adapter;
        this.listener = listener;
    }

    @Override
    public final void onFinish() {
        new Handler(Looper.getMainLooper()).post(new CallbackRunnable(0,this, this.listener));
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        if (this.provider.initialized) {
            cancel();
            new Handler(Looper.getMainLooper()).post(new ActionRunnable(0,this, this.listener));
        }
    }
}
