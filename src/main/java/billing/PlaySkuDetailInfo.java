/*
 * Holds the Play billing details for one product or subscription offer as immutable fields. Either
 * constructor fills them; the short one leaves the intro, trial-flag and regular-phase data empty.
 */
package billing;

import com.android.billingclient.api.ProductDetails;

public final class PlaySkuDetailInfo {

    public final PriceInfo priceInfo;
    public final BillingPeriod trialInfo;
    public final ProductDetails productDetails;
    public final Sku.SubscriptionOfferInfo subscriptionOfferInfo;
    public final boolean hasFreeTrial;
    public final BillingPeriod introductoryInfo;
    public final boolean hasIntroPrice;
    public final BillingPeriod regularInfo;
    public final PriceInfo originalPriceInfo;
    public final int subscriptionPeriod;

    /**
     * Used when only the price, one phase and the offer are known: hasFreeTrial and hasIntroPrice
     * become false, introductoryInfo, regularInfo and originalPriceInfo null, and
     * subscriptionPeriod 0.
     */
    public PlaySkuDetailInfo(PriceInfo priceInfo,
                      BillingPeriod phaseInfo,
                      ProductDetails productDetails,
                      Sku.SubscriptionOfferInfo subscriptionOfferInfo) {
        this(priceInfo, phaseInfo, productDetails, subscriptionOfferInfo, false, null, false, null, null, 0);
    }

    public PlaySkuDetailInfo(PriceInfo priceInfo,
                      BillingPeriod phaseInfo,
                      ProductDetails productDetails,
                      Sku.SubscriptionOfferInfo subscriptionOfferInfo,
                      boolean hasFreeTrial,
                      BillingPeriod introductoryInfo,
                      boolean hasIntroPrice,
                      BillingPeriod regularInfo,
                      PriceInfo originalPriceInfo,
                      int subscriptionPeriod) {
        this.priceInfo = priceInfo;
        // The phase argument is stored as the trial phase, so callers must pass the free-trial
        // phase here, or null if there is none.
        this.trialInfo = phaseInfo;
        this.productDetails = productDetails;
        this.subscriptionOfferInfo = subscriptionOfferInfo;

        this.hasFreeTrial = hasFreeTrial;
        this.introductoryInfo = introductoryInfo;
        this.hasIntroPrice = hasIntroPrice;
        this.regularInfo = regularInfo;
        this.originalPriceInfo = originalPriceInfo;
        this.subscriptionPeriod = subscriptionPeriod;
    }

    @Override
    public String toString() {
        // Prints only the price, offer and product details; the phase, flag and period fields are
        // left out.
        return "PlaySkuDetailInfo{" +
            "priceInfo=" + priceInfo +
            ", subscriptionOfferInfo=" + subscriptionOfferInfo +
            ", productDetails=" + productDetails +
            '}';
    }

}
