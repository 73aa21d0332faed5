/*
 * Maps an IapRevenueData into the th_in_app_purchase parameter names, boxing numbers and booleans
 * so that sendEvent can put each one with its typed Bundle method.
 */
package app.tracking;

import app.device.SizeFormatter;

import java.util.HashMap;

public final class PurchaseParams extends HashMap<String, Object> {
    public PurchaseParams(IapRevenueData iapRevenueData) {
        // iapType and scene are stored unchanged. A null there reaches
        // FirebaseTrackHandler.sendEvent, which drops null values.
        put("currency", SizeFormatter.orDefault(iapRevenueData.currency, "USD"));
        put("value", Double.valueOf(iapRevenueData.revenue));
        put("sku_id", SizeFormatter.orDefault(iapRevenueData.skuId, "unknown"));
        put("iap_type", iapRevenueData.iapType);
        put("scene", iapRevenueData.scene);
        put("free_trial", Boolean.valueOf(iapRevenueData.freeTrial));
        put("discount_offer", Boolean.valueOf(iapRevenueData.discountOffer));
        put("estimate_value", Double.valueOf(iapRevenueData.estimateRevenue));
    }
}
