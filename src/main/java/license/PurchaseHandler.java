package license;

import com.android.billingclient.api.Purchase;

import java.util.List;

import app.billing.AppConfig;
import app.core3.AppContext;
import app.core3.Logger2;
import app.core3.ThreadPools;
import billing.SkuJsonInfo;
import billing.Sku;
import billing.UserType;
import billing.VerifyPurchaseParam;
import errors.LicenseApiException;
import io.PurchaseCallback;
import licenseapi.LicenseApi;
import storage.UnverifiedPurchaseStore;

/**
 * Follows one purchase from the upgrade screen: a store purchase becomes a licence only when the
 * licence server verifies it. Until then it is kept as unverified, and the next licence refresh
 * sends it again. The screen hears the outcome once.
 */
public final class PurchaseHandler implements AppConfig.FlowCallback, AppConfig.PurchaseCallback {
    public static final Logger2 LOG = new Logger2("PurchaseHandler");

    public final LicenseManager licenseManager;
    public final Sku sku;
    public final UserType userType;
    public final String userToken;
    public final PurchaseCallback callback;
    public final String skuGroup;
    // Set once the store answered (or the flow failed), so a late timeout is ignored.
    private volatile boolean answered;

    public PurchaseHandler(LicenseManager licenseManager, Sku sku, UserType userType, String userToken, PurchaseCallback callback, String skuGroup) {
        this.licenseManager = licenseManager;
        this.sku = sku;
        this.userType = userType;
        this.userToken = userToken;
        this.callback = callback;
        this.skuGroup = skuGroup;
    }

    /** The purchase flow could not start (3: billing setup failed). */
    @Override
    public void onFailed(int errorCode) {
        answered = true;
        AppContext.post(() -> callback.onFailure(errorCode, "Purchase flow failed to start"));
    }

    @Override
    public void onFailure(int errorCode) {
        answered = true;
        callback.onFailure(errorCode, "Purchase failed");
    }

    /** The store took the payment: have the licence server verify it. */
    @Override
    public void onSuccess(Purchase purchase) {
        answered = true;
        List<String> products = purchase.getProducts();
        final VerifyPurchaseParam param = new VerifyPurchaseParam();
        param.packageName = AppContext.application.getPackageName();
        param.userToken = userToken;
        param.purchaseToken = purchase.getPurchaseToken();
        param.orderId = purchase.getOrderId();
        param.skuId = products.isEmpty() ? sku.skuId : products.get(0);
        param.productId = param.skuId;
        param.skuType = sku.skuType;
        param.licenseType = sku.skuType;
        param.skuGroup = skuGroup;
        param.payload = purchase.getDeveloperPayload();
        UnverifiedPurchaseStore.getInstance().save(param);
        ThreadPools.normalPool.execute(() -> {
            try {
                SkuJsonInfo info = LicenseApi.getInstance().client.verifyPurchase(param);
                if (info != null && info.isActive()) {
                    licenseManager.savePurchase(info.getSkuGroup(), info);
                    UnverifiedPurchaseStore.getInstance().clear();
                    AppContext.post(callback::onSuccess);
                } else {
                    AppContext.post(() -> callback.onFailure(8, "Purchase not verified"));
                }
            } catch (LicenseApiException e) {
                LOG.error("Verify purchase failed", e);
                AppContext.post(() -> callback.onFailure(8, e.getMessage()));
            }
        });
    }

    /**
     * The purchase timer ran out (one second after the purchase started). The store flow may
     * still be open, so the purchase is not failed here; it is only noted.
     */
    public void onTimeout() {
        if (!answered) {
            LOG.info("Store has not answered yet, sku: " + sku.skuId);
        }
    }
}
