package app.billing;

import com.android.billingclient.api.BillingResult;
import androidx.compose.ui.platform.r_2;

import com.applovin.mediation.adapters.e_2;

import java.util.List;

import app.core3.AppContext;
import app.core3.Logger2;
import app.playbilling.PurchaseQueryListener;
import app.playbilling.PurchaseQueryParams;
import app.playbilling.StoreClient;
import app.playbilling.StoreClientImpl;

/**
 * A non-OK sku result notifies the listener and stops. An OK result goes on to query in-app
 * purchases, passing along the sku details.
 */
public final class SkuQueryCallback implements PurchaseQueryListener {
    public final AppConfig.QueryPurchasesCallback listener;
    public final StoreClient queryClient;
    public final AppConfig billingManager;

    public SkuQueryCallback(AppConfig billingManager, AppConfig.QueryPurchasesCallback listener, StoreClientImpl client) {
        this.billingManager = billingManager;
        this.listener = listener;
        this.queryClient = client;
    }

    @Override
    public final void onInAppSkuQueried(BillingResult billingResult, List skuDetailsList) {
        AppConfig instance = billingManager;
        Logger2 log = AppConfig.LOG;
        if (billingResult.getResponseCode() != 0) {
            log.debug("response not ok, is: " + billingResult.getResponseCode() + ", " + billingResult.getDebugMessage());
            AppContext.post(new r_2(listener, 5));
            return;
        }

        log.debug("query inapp skus");
        PurchaseQueryParams.Builder builder = new PurchaseQueryParams.Builder();
        // Only in-app purchases are queried here, not subscriptions.
        builder.productType = "inapp";
        PurchaseQueryParams paramsINAPP = builder.build();
        e_2 callback = new e_2(instance, billingResult, listener, skuDetailsList);
        queryClient.queryPurchases(paramsINAPP, callback);
    }
}
