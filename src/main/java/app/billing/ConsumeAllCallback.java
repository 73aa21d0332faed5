/*
 * After billing setup succeeds, queries the inventory and handles every purchase in state 1. For
 * each one it starts an acknowledgement on its own thread when needed, then asks the billing
 * client to consume it. The optional activity holder is used only for toasts. A setup error and a
 * query error both toast "Consume error", and an empty inventory toasts "No inapp purchase".
 */
package app.billing;

import android.app.Activity;
import android.widget.Toast;

import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.applovin.mediation.adapters.s_2;
import com.welvelix.license.ui.activity.ActivityCallback;

import java.util.List;

import app.core3.Logger2;
import app.media3.VivoClickListener;
import billing.IabErrorCode;
import billing.Inventory;
import io.LicenseCallback;
import listener.AcknowledgeListener;

public final class ConsumeAllCallback implements AppConfig.BillingCallback {
    public final AppConfig billing;
    /**
     * This may be null; every toast path checks it before use.
     */
    public final LicenseCallback activityHolder;

    public ConsumeAllCallback(AppConfig billing, ActivityCallback activityCallback) {
        this.billing = billing;
        this.activityHolder = activityCallback;
    }

    @Override
    public final void onError(IabErrorCode error) {
        LicenseCallback holder = this.activityHolder;
        if (holder != null) {
            Activity activity = ((ActivityCallback) holder).activity;
            Toast.makeText(activity.getApplicationContext(), "Consume error", 1).show();
        }
    }

    @Override
    public final void onSuccess() {
        AppConfig.InventoryCallback inventoryCallback = new AppConfig.InventoryCallback() {
            @Override
            public final void onQueryInventoryFinished(Inventory inventory) {
                Logger2 logger2 = AppConfig.LOG;
                logger2.info("consumeAllInappPurchases onQueryInventoryFinished");
                List list = inventory.purchases;
                ConsumeAllCallback consumeAllCallback = ConsumeAllCallback.this;
                if (list != null && !list.isEmpty()) {
                    // Only the first purchase's order id is logged, even when there are several.
                    logger2.debug("has inapp purchase, order id" + ((Purchase) list.get(0)).getOrderId());
                    for (Purchase purchase : (List<Purchase>) list) {
                        // Purchases in any other state are skipped entirely and are neither
                        // acknowledged nor consumed.
                        if (purchase.getPurchaseState() != 1) {
                            continue;
                        } else {
                            if (!purchase.isAcknowledged()) {
                                AppConfig billing = consumeAllCallback.billing;
                                String pToken = purchase.getPurchaseToken();
                                AcknowledgeListener acknowledgeListener = new AcknowledgeListener();
                                billing.getClass();
                                // This runs on a fresh thread and is not awaited, so the consume
                                // below is issued at once, possibly before the acknowledgement
                                // finishes.
                                new Thread(new com.applovin.impl.sdk.network.f_2(billing, pToken, acknowledgeListener, 3)).start();
                            }
                            if (purchase.getPurchaseState() == 1) {
                                AppConfig billing = consumeAllCallback.billing;
                                VivoClickListener vivoClickListener = new VivoClickListener(consumeAllCallback.activityHolder, 2);
                                billing.getClass();
                                s_2 listener = new s_2(vivoClickListener, purchase);
                                String token = purchase.getPurchaseToken();
                                // A null token throws out of the callback, which ends the loop, so
                                // later purchases in the list are not processed.
                                if (token == null) {
                                    throw new IllegalArgumentException("Purchase token must be set");
                                }
                                billing.billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(token).build(), listener);
                            }
                        }
                    }
                    // When at least one purchase exists, the method returns here without any
                    // toast.
                    return;
                }
                logger2.debug("consumeAllInappPurchases No inapp purchases");
                LicenseCallback holder = consumeAllCallback.activityHolder;
                if (holder != null) {
                    Activity activity = ((ActivityCallback) holder).activity;
                    Toast.makeText(activity.getApplicationContext(), "No inapp purchase", 1).show();
                }
            }

            @Override
            public final void onQueryError(IabErrorCode error) {
                Logger2 logger2 = AppConfig.LOG;
                logger2.error("consumeAllInappPurchases onQueryError = " + error, null);
                LicenseCallback holder = ConsumeAllCallback.this.activityHolder;
                if (holder == null) {
                    return;
                }
                Toast.makeText(((ActivityCallback) holder).activity.getApplicationContext(), "Consume error", 1).show();
            }
        };
        this.billing.queryInventory(inventoryCallback);
    }
}
