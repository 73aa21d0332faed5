package com.applovin.mediation.adapters;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;

import app.billing.AppConfig;
import app.media3.VivoClickListener;

/**
 * ConsumeAllCallback's consume result for one purchase: logged, then shown through its listener.
 */
public final class s_2 implements ConsumeResponseListener {
    public final VivoClickListener listener;
    public final Purchase purchase;

    public s_2(VivoClickListener listener, Purchase purchase) {
        this.listener = listener;
        this.purchase = purchase;
    }

    @Override
    public final void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        boolean success = billingResult.getResponseCode() == 0;
        AppConfig.LOG.debug("onConsumeResponse, success: " + success + ", order id: " + purchase.getOrderId());
        listener.onConsumeResult(success);
    }
}
