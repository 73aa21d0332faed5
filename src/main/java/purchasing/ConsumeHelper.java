package purchasing;

import billing.SkuJsonInfo;
import billingexceptions.BillingException;

/**
 * Consuming an in-app purchase, as the licence debug screen does; the callback hears how it went.
 */
public final class ConsumeHelper {

    public interface ConsumeCallback {
        void onConsumeError(BillingException billingException);

        void onConsumeSuccess(SkuJsonInfo skuJsonInfo);
    }
}
