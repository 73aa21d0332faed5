package app.ads;

import app.ads5.AdInitializedCallback;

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
            // Case 1 (AppLovin's sensor listener), case 2 (an SDK event dispatch) and the default
            // (BidMachine's GAM rewarded ad) were SDK internals that no app code builds this
            // runnable for; they are gone.
            default:
                throw new IllegalStateException("Unknown action " + this.actionType);
        }
    }
}
