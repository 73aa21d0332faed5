/*
 * Runs retry callbacks on the main looper after a growing, jittered delay that depends on
 * retryCount. reset zeroes the count and drops every post still pending on this helper's own
 * Handler.
 */
package app.ads5;

import android.os.Handler;
import android.os.Looper;

import app.core3.Logger2;
import app.dispatch3.PairDispatchRunnable;
import com.velvotra.core.AdsManager;

import java.util.Random;

public final class AdRetryHelper {
    public static final Logger2 LOGGER = new Logger2("AdRetryHelper");
    public final Handler handler;
    public int retryCount = 0;

    public interface RetryCallback {
        void onRetry();
    }

    public AdRetryHelper() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    public final void reset() {
        this.retryCount = 0;
        this.handler.removeCallbacksAndMessages(null);
    }

    public final void scheduleRetry(RetryCallback callback) {
        // Exponential backoff capped at 30 seconds, plus up to 500 ms of jitter
        this.handler.postDelayed(new PairDispatchRunnable(1, this, callback), ((long) Math.min(AdsManager.getInstance().config.retryInterval * Math.pow(2.0d, this.retryCount), 30000.0d)) + new Random().nextInt(500));
        // Incremented after the delay is computed, so with retryInterval 1000 the delays run 1000,
        // 2000, 4000, 8000, 16000, then 30000 ms from the sixth call on, each plus 0 to 499 ms.
        this.retryCount++;
    }
}
