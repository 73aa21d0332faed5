package ads.admob;

import app.ads5.AdRetryHelper;

/**
 * onRetry needs an InterstitialLoadCallback as target.
 */
public final class LoadFailureCallback implements AdRetryHelper.RetryCallback {
    public final Object target;

    public LoadFailureCallback(Object target) {
        this.target = target;
    }

    /**
     * A retry reloads through the provider that owns the failed load callback.
     */
    @Override
    public void onRetry() {
        ((InterstitialLoadCallback) this.target).owner.doLoadAd();
    }

    // run (BidMachine init) and invoke (media3 player event) were ad SDK internals that no app code
    // builds this class for; they are gone.
}
