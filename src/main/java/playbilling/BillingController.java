package playbilling;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;

import app.core3.AppContext;
import app.core3.Logger2;
import billing.IabErrorCode;
import billing.Inventory;
import billing.UserPurchase;

/**
 * Reads the user's purchases from Play Billing for the licence refresh: connects, then queries the
 * in-app purchases and the subscriptions and hands them on together.
 */
public final class BillingController {
    public static final Logger2 LOG = new Logger2("BillingController");
    private static volatile BillingController instance;

    private BillingClient billingClient;

    public interface InventoryCallback {
        void onQueryInventoryFinished(Inventory inventory);

        void onQueryInventoryFailed(IabErrorCode iabErrorCode);
    }

    private BillingController() {
    }

    public static BillingController getInstance() {
        if (instance == null) {
            synchronized (BillingController.class) {
                if (instance == null) {
                    instance = new BillingController();
                }
            }
        }
        return instance;
    }

    /** The purchases of the inventory with their developer payloads. */
    public static ArrayList<UserPurchase> getPurchases(Inventory inventory) {
        ArrayList<UserPurchase> list = new ArrayList<>();
        for (Purchase purchase : inventory.purchases) {
            list.add(new UserPurchase(purchase, purchase.getDeveloperPayload()));
        }
        return list;
    }

    public void queryInventory(final InventoryCallback callback) {
        if (billingClient != null && billingClient.isReady()) {
            queryPurchases(callback);
            return;
        }
        billingClient = BillingClient.newBuilder(AppContext.application).setListener((result, purchases) -> { }).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                LOG.debug("Billing service disconnected");
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                int code = billingResult.getResponseCode();
                if (code != BillingClient.BillingResponseCode.OK) {
                    LOG.error("Billing setup failed: " + code, null);
                    callback.onQueryInventoryFailed(code == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE ? IabErrorCode.BILLING_UNAVAILABLE
                            : code == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE ? IabErrorCode.SERVICE_UNAVAILABLE : IabErrorCode.MISC);
                    return;
                }
                queryPurchases(callback);
            }
        });
    }

    private void queryPurchases(final InventoryCallback callback) {
        final Inventory inventory = new Inventory();
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), (inappResult, inapp) -> {
            if (inappResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                callback.onQueryInventoryFailed(IabErrorCode.MISC);
                return;
            }
            inventory.purchases.addAll(inapp);
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), (subsResult, subs) -> {
                if (subsResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    callback.onQueryInventoryFailed(IabErrorCode.MISC);
                    return;
                }
                inventory.purchases.addAll(subs);
                callback.onQueryInventoryFinished(inventory);
            });
        });
    }
}
