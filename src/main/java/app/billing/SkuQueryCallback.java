/*
 * Continues a purchase lookup after product details arrive: a non-OK result is passed to the
 * listener through AppContext, while an OK result starts an in-app purchases query. That query's
 * callback receives the manager, the original result, the listener and the detail list.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;
import androidx.compose.ui.platform.r_2;

import com.applovin.mediation.adapters.e_2;

import java.util.List;

import app.core3.AppContext;
import app.core3.Logger2;

public final class SkuQueryCallback implements ProductDetailsResponseListener {
    public final AppConfig.QueryPurchasesCallback listener;
    public final BillingClient queryClient;
    public final AppConfig billingManager;

    public SkuQueryCallback(AppConfig billingManager, AppConfig.QueryPurchasesCallback listener, BillingClient client) {
        this.billingManager = billingManager;
        this.listener = listener;
        this.queryClient = client;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List skuDetailsList) {
        AppConfig instance = billingManager;
        Logger2 log = AppConfig.LOG;
        // Any non-zero code stops here, and no purchase query is made.
        if (billingResult.getResponseCode() != 0) {
            log.debug("response not ok, is: " + billingResult.getResponseCode() + ", " + billingResult.getDebugMessage());
            AppContext.post(new r_2(listener, 5));
            return;
        }

        log.debug("query inapp skus");
        QueryPurchasesParams.Builder builder = QueryPurchasesParams.newBuilder();
        // Only the "inapp" product type is queried here.
        builder.setProductType("inapp");
        QueryPurchasesParams paramsINAPP = builder.build();
        e_2 callback = new e_2(instance, billingResult, listener, skuDetailsList);
        // Uses the client given at construction.
        queryClient.queryPurchasesAsync(paramsINAPP, callback);
    }
}
