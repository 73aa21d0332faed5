/*
 * Receives the billing client's connection events and records the outcome in the shared AppConfig
 * state. On a failed setup it also writes an error code into slot 0 of the caller's one-element
 * array. It then releases the latch that a setup caller waits on, so that caller can read both
 * values.
 */
package app.billing;


import com.android.billingclient.api.BillingResult;
import java.util.concurrent.CountDownLatch;

import app.core3.Logger2;
import billing.IabErrorCode;
import com.android.billingclient.api.BillingClientStateListener;

public final class BillingSetupListener implements BillingClientStateListener {
    public final AppConfig billing;
    public final IabErrorCode[] resultHolder;
    public final CountDownLatch latch;

    public BillingSetupListener(AppConfig billing, CountDownLatch latch, IabErrorCode[] holder) {
        this.billing = billing;
        this.resultHolder = holder;
        this.latch = latch;
    }

    @Override
    public final void onBillingServiceDisconnected() {
        AppConfig.LOG.debug("The BillingService is Disconnected.");
        // A disconnect only marks the state DISPOSED; it neither writes the holder nor counts down
        // the latch.
        this.billing.state = AppConfig.BillingState.DISPOSED;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        Logger2 logger2 = AppConfig.LOG;
        logger2.debug("onBillingSetupFinished. Billing result code: " + responseCode);
        if (responseCode != 0) {
            logger2.error("Problem setting up in-app billing: " + responseCode, null);
            this.billing.state = AppConfig.BillingState.SETUP_FAILED;
            // Code 3 maps to BILLING_UNAVAILABLE and 2 to SERVICE_UNAVAILABLE; any other non-zero
            // code, for example 7, maps to MISC. On success the slot is left as the caller set it.
            this.resultHolder[0] = responseCode == 3 ? IabErrorCode.BILLING_UNAVAILABLE : responseCode == 2 ? IabErrorCode.SERVICE_UNAVAILABLE : IabErrorCode.MISC;
        } else {
            this.billing.state = AppConfig.BillingState.SETUP_SUCCEEDED;
        }
        // This is counted down only after the state and holder are written, so a thread returning
        // from await sees both.
        this.latch.countDown();
    }
}
