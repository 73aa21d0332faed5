package app.ads;

import app.ads5.AdRetryHelper;

/**
 * The backup app-open ad's retry (kind 0): value is the BackupAdLoadListener whose provider loads
 * again.
 */
public final class LazyNetworkValue implements AdRetryHelper.RetryCallback {
    public final int kind;
    public final Object value;

    public LazyNetworkValue(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    // ironSource's request factory (a), BidMachine's lazy values (get) and the player's details
    // event (invoke) were SDK internals that no app code builds this class for; they are gone.

    @Override
    public final void onRetry() {
        // A retry calls doLoadAd rather than loadAd, so the retry counter is not reset.
        ((BackupAdLoadListener) this.value).provider.doLoadAd();
    }
}
