package com.applovin.mediation.adapters;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;

import app.billing.AppConfig;
import app.media3.VivoClickListener;
import app.pridaria.CallbackRunnable;

/**
 * ConsumeAllCallback's consume result for one purchase: logged, then handed on (CallbackRunnable).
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
        AppConfig.LOG.debug("onConsumeResponse, order id: " + purchase.getOrderId());
        new CallbackRunnable(listener, purchase, billingResult, 1).run();
    }
}
