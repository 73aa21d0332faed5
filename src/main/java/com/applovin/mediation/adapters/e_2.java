package com.applovin.mediation.adapters;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

import app.billing.AppConfig;
import app.core3.AppContext;
import billing.IabErrorCode;
import billing.Inventory;

/**
 * SkuQueryCallback's purchases query: the in-app purchases become the inventory that the
 * listener gets on the main thread.
 */
public final class e_2 implements PurchasesResponseListener {
    public final AppConfig billing;
    public final BillingResult skuResult;
    public final AppConfig.QueryPurchasesCallback listener;
    public final List skuDetailsList;

    public e_2(AppConfig billing, BillingResult skuResult, AppConfig.QueryPurchasesCallback listener, List skuDetailsList) {
        this.billing = billing;
        this.skuResult = skuResult;
        this.listener = listener;
        this.skuDetailsList = skuDetailsList;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() != 0) {
            AppConfig.LOG.debug("query purchases not ok: " + billingResult.getResponseCode() + ", " + billingResult.getDebugMessage());
            AppContext.post(() -> listener.onQueryError(IabErrorCode.MISC));
            return;
        }
        Inventory inventory = new Inventory();
        if (purchases != null) {
            inventory.purchases.addAll(purchases);
        }
        AppContext.post(() -> listener.onQueryInventoryFinished(inventory));
    }
}
