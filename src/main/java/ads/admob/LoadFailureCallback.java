package ads.admob;

import android.content.Context;

import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.v0_2;
import io.bidmachine.utils.ThrowableRunnable;

import app.ads5.AdRetryHelper;

/**
 * The type of target depends on the entry point. onRetry needs an InterstitialLoadCallback, run
 * needs a Context, and invoke needs a v0_2.
 */
public final class LoadFailureCallback implements AdRetryHelper.RetryCallback, ThrowableRunnable, ListenerSet.Event {
    public final Object target;

    public LoadFailureCallback(Object i) {
        this.target = i;
    }

    /**
     * A retry reloads through the provider that owns the failed load callback.
     */
    @Override
    public void onRetry() {
        ((InterstitialLoadCallback) this.target).owner.doLoadAd();
    }

    @Override
    public void run() {
        io.bidmachine.c0_2.b((Context) this.target);
    }

    @Override
    public void invoke(Object listener) {
        io.bidmachine.media3.exoplayer.j0_2.d((v0_2) this.target, (Player.Listener) listener);
    }
}
