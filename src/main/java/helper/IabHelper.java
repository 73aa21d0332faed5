package helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.util.Collections;

import app.billing.AppConfig;
import app.billing.PurchaseFlowTask;
import app.core3.Logger2;
import billing.PlaySkuDetailInfo;

/**
 * Opens Play purchase flows for the upgrade screen. The flow must start on the main thread; its
 * outcome comes back through AppConfig's purchase listener to the callback registered here.
 */
public final class IabHelper {
    public static final Logger2 LOG = new Logger2("IabHelper");
    public static volatile IabHelper instance;

    /** What the helper is handed for one purchase: PurchaseFlowTask. */
    public interface TaskCallback {
    }

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static IabHelper getInstance() {
        if (instance == null) {
            synchronized (IabHelper.class) {
                if (instance == null) {
                    instance = new IabHelper();
                }
            }
        }
        return instance;
    }

    /** Prices were shown: the store connection is made ready for the purchase that may follow. */
    public final void prepare(Context context) {
        AppConfig.getInstance().runWhenReady(new AppConfig.BillingCallback() {
            @Override
            public void onError(billing.IabErrorCode error) {
                LOG.warn("Billing not ready: " + error, null);
            }

            @Override
            public void onSuccess() {
                LOG.debug("Billing ready for purchase");
            }
        });
    }

    /**
     * Registers the purchase callback under the product id and opens the flow. A flow the store
     * refuses ends the purchase at once with the store's code.
     */
    public final void launchPurchase(Context context, PurchaseFlowTask task) {
        PlaySkuDetailInfo info = task.productInfo;
        ProductDetails productDetails = info == null ? null : info.productDetails;
        if (productDetails == null) {
            LOG.error("No product details for " + task.productId, null);
            mainHandler.post(() -> task.flowCallback.onFailed(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE));
            return;
        }
        BillingFlowParams.ProductDetailsParams.Builder productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails);
        if (info.subscriptionOfferInfo != null) {
            productParams.setOfferToken(info.subscriptionOfferInfo.offerToken);
        }
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(productParams.build()))
                .build();
        AppConfig appConfig = AppConfig.getInstance();
        mainHandler.post(() -> {
            if (task.flowCallback instanceof AppConfig.PayCallback) {
                appConfig.payCallbackMap.put(productDetails.getProductId(), (AppConfig.PayCallback) task.flowCallback);
            }
            BillingResult result = appConfig.billingClient.launchBillingFlow(task.activity, params);
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                LOG.warn("Purchase flow not opened: " + result.getResponseCode() + ", " + result.getDebugMessage(), null);
                appConfig.payCallbackMap.remove(productDetails.getProductId());
                task.flowCallback.onFailed(result.getResponseCode());
            }
        });
    }
}
