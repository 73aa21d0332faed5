package listener;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

import app.billing.AppConfig;

/**
 * Logs whether the store took the acknowledgement of a purchase; an unacknowledged purchase is
 * refunded by the store after a few days.
 */
public final class AcknowledgeListener implements AcknowledgePurchaseResponseListener {
    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        if (billingResult.getResponseCode() == 0) {
            AppConfig.LOG.debug("AcknowledgePurchase success");
        } else {
            AppConfig.LOG.error("AcknowledgePurchase failed: " + billingResult.getResponseCode() + ", " + billingResult.getDebugMessage(), null);
        }
    }
}
