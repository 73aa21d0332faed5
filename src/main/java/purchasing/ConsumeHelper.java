package purchasing;

import app.core3.AppContext;
import app.core3.ThreadPools;
import billing.SkuJsonInfo;
import billing.VerifyPurchaseParam;
import billingexceptions.BillingException;
import licenseapi.LicenseApi;
import errors.LicenseApiException;

/**
 * Consuming an in-app purchase, as the licence debug screen does; the callback hears how it went.
 */
public final class ConsumeHelper {

    public interface ConsumeCallback {
        void onConsumeError(BillingException billingException);

        void onConsumeSuccess(SkuJsonInfo skuJsonInfo);
    }

    /** Has the licence server verify the consumed purchase, off the main thread; the answer comes on it. */
    public static void verify(VerifyPurchaseParam param, ConsumeCallback callback) {
        ThreadPools.normalPool.execute(() -> {
            try {
                SkuJsonInfo info = LicenseApi.getInstance().client.verifyPurchase(param);
                AppContext.post(() -> callback.onConsumeSuccess(info));
            } catch (LicenseApiException e) {
                AppContext.post(() -> callback.onConsumeError(new BillingException(e.getMessage())));
            }
        });
    }
}
