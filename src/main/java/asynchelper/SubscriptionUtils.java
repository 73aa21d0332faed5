package asynchelper;

import asyncsub.LoadSubscription;

public final class SubscriptionUtils {
    private SubscriptionUtils() {
    }

    /** Stops the subscription; true if this call stopped it. */
    public static boolean dispose(LoadSubscription subscription) {
        if (subscription == null || subscription.isDisposed()) {
            return false;
        }
        subscription.dispose();
        return true;
    }
}
