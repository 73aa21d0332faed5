package app.billing;

import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import app.core3.AppContext;
import app.core3.Logger2;
import app.core3.ThreadPools;
import app.tracking.IapRevenueData;
import billing.IabErrorCode;
import billing.InappProduct;
import billing.PlaySkuDetailInfo;
import billing.Inventory;
import billing.ProductBase;
import billing.ProductInfo;

import org.json.JSONObject;

/**
 * The app's Play Billing controller: connects once, then runs the product, purchase and
 * inventory requests of the upgrade screens. Purchases reach it through the client's
 * purchases-updated listener (MultiCallback case 0).
 */
public final class AppConfig {
    public static final Logger2 LOG = new Logger2("IabController");
    private static volatile AppConfig instance;

    public enum BillingState {
        NOT_SETUP, SETUP_SUCCEEDED, SETUP_FAILED, DISPOSED
    }

    /** Told when billing is ready, or why it is not. */
    public interface BillingCallback {
        void onError(IabErrorCode error);

        void onSuccess();
    }

    /** A purchase flow that could not start (3: billing setup failed). */
    public interface FlowCallback {
        void onFailed(int errorCode);
    }

    public interface QueryPurchasesCallback {
        void onQueryInventoryFinished(Inventory inventory);

        void onQueryError(IabErrorCode error);
    }

    public interface InventoryCallback extends QueryPurchasesCallback {
    }

    /** The store details of the queried products, keyed by product id. */
    public interface SkuDetailsListener {
        void onQueryPricesFinished(HashMap priceMap);
    }

    // Other names the callers use for the same listener.
    public interface QueryCallback extends SkuDetailsListener {
    }

    public interface PriceCallback extends QueryCallback {
    }

    /** Outcome of one purchase flow of a product, on the main thread. */
    public interface PayCallback {
        void onSuccess(Purchase purchase);

        void onFailure(int errorCode);

        default void onPayFailed(int responseCode) {
            onFailure(responseCode);
        }
    }

    public interface PurchaseCallback extends PayCallback {
    }

    public final Context context;
    public volatile BillingState state = BillingState.NOT_SETUP;
    public final BillingClient billingClient;
    // Pending purchase flows and their scenes, and the priced products, by product id.
    public final HashMap<String, PayCallback> payCallbackMap = new HashMap<>();
    public final HashMap<String, String> callerSceneMap = new HashMap<>();
    public final HashMap<String, Object> skuDetailMap = new HashMap<>();

    private AppConfig(Context context) {
        this.context = context;
        this.billingClient = BillingClient.newBuilder(context).setListener(new MultiCallback(this, 0)).enablePendingPurchases().build();
    }

    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig(AppContext.application);
                }
            }
        }
        return instance;
    }

    /**
     * Runs the callback once billing is connected, off the main thread; connects first when
     * needed and waits for the outcome.
     */
    public void runWhenReady(BillingCallback callback) {
        final CallbackDelegate delegate = new CallbackDelegate(callback);
        ThreadPools.backgroundExecutor.execute(() -> {
            if (state != BillingState.SETUP_SUCCEEDED) {
                CountDownLatch latch = new CountDownLatch(1);
                IabErrorCode[] result = {IabErrorCode.MISC};
                billingClient.startConnection(new BillingSetupListener(this, latch, result));
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                if (state != BillingState.SETUP_SUCCEEDED) {
                    delegate.onError(result[0]);
                    return;
                }
            }
            delegate.onSuccess();
        });
    }

    /** The in-app purchases and subscriptions the store holds, on the main thread. */
    public void queryInventory(final InventoryCallback callback) {
        runWhenReady(new BillingCallback() {
            @Override
            public void onError(IabErrorCode error) {
                AppContext.post(() -> callback.onQueryError(error));
            }

            @Override
            public void onSuccess() {
                final Inventory inventory = new Inventory();
                billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), (inappResult, inapp) -> {
                    if (inappResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        AppContext.post(() -> callback.onQueryError(IabErrorCode.MISC));
                        return;
                    }
                    inventory.purchases.addAll(inapp);
                    billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), (subsResult, subs) -> {
                        if (subsResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                            AppContext.post(() -> callback.onQueryError(IabErrorCode.MISC));
                            return;
                        }
                        inventory.purchases.addAll(subs);
                        AppContext.post(() -> callback.onQueryInventoryFinished(inventory));
                    });
                });
            }
        });
    }

    /**
     * Queries one product list, then the rest in turn; SkuDetailsResponseHandler gathers the
     * details and prices them.
     */
    public void queryProductDetails(QueryProductDetailsParams params, List remainingQueries, List pendingProducts, Map offerIdMap, SkuDetailsListener listener) {
        SkuDetailsResponseHandler handler = new SkuDetailsResponseHandler(this, listener, pendingProducts, remainingQueries, offerIdMap);
        billingClient.queryProductDetailsAsync(params, handler::onProductDetailsResponse);
    }

    /**
     * One entry of the "iab_product_items" list: a subscription or a one-time (in-app) product.
     * Null for an entry without an id or of another type.
     */
    public static ProductBase parseProductItem(JSONObject item) {
        String id = item.optString("product_item_id");
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        double discountPercent = item.optDouble("discount_percent", 0);
        String type = item.optString("iab_item_type");
        if ("subs".equalsIgnoreCase(type)) {
            // A subscription may name the offer to sell instead of the base plan.
            return new ProductInfo(discountPercent, id, item.optString("offer_id", null));
        }
        if ("inapp".equalsIgnoreCase(type)) {
            return new InappProduct(id, discountPercent);
        }
        LOG.error("Unknown iab item type: " + type, null);
        return null;
    }

    /** Revenue facts of a verified purchase, from the product's cached price details. */
    public static IapRevenueData buildRevenueData(String skuId, PlaySkuDetailInfo info, String scene, Purchase purchase) {
        String type = info.productDetails != null ? info.productDetails.getProductType() : "inapp";
        double price = info.priceInfo != null ? info.priceInfo.price : 0.0;
        String currency = info.priceInfo != null ? info.priceInfo.currencyCode : null;
        // A free trial pays nothing now, so its estimate is 0.
        return new IapRevenueData(currency, price, skuId, type, scene, info.hasFreeTrial, info.hasIntroPrice,
                info.hasFreeTrial ? 0.0 : price, purchase);
    }
}
