package billing;

import playbilling.PlayProductDetails;

/**
 * Holds the price phases and offer for one product as a fixed set of values. Only priceInfo,
 * subscriptionOfferInfo and productDetails appear in toString.
 */
public final class PlaySkuDetailInfo {

    public final PriceInfo priceInfo;
    public final PhaseInfo trialInfo;
    public final PlayProductDetails productDetails;
    public final Sku.SubscriptionOfferInfo subscriptionOfferInfo;
    public final boolean hasFreeTrial;
    public final PhaseInfo introductoryInfo;
    public final boolean hasIntroPrice;
    public final PhaseInfo regularInfo;
    public final PriceInfo originalPriceInfo;
    public final int subscriptionPeriod;

    /**
     * Short form: no free trial, no intro price, null introductory, regular and original info, and
     * subscriptionPeriod 0.
     */
    public PlaySkuDetailInfo(PriceInfo priceInfo,
                      PhaseInfo phaseInfo,
                      PlayProductDetails productDetails,
                      Sku.SubscriptionOfferInfo subscriptionOfferInfo) {
        this(priceInfo, phaseInfo, productDetails, subscriptionOfferInfo, false, null, false, null, null, 0);
    }

    public PlaySkuDetailInfo(PriceInfo priceInfo,
                      PhaseInfo phaseInfo,
                      PlayProductDetails productDetails,
                      Sku.SubscriptionOfferInfo subscriptionOfferInfo,
                      boolean hasFreeTrial,
                      PhaseInfo introductoryInfo,
                      boolean hasIntroPrice,
                      PhaseInfo regularInfo,
                      PriceInfo originalPriceInfo,
                      int subscriptionPeriod) {
        this.priceInfo = priceInfo;
        // The phaseInfo argument is stored as trialInfo.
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
        return "PlaySkuDetailInfo{" +
            "priceInfo=" + priceInfo +
            ", subscriptionOfferInfo=" + subscriptionOfferInfo +
            ", productDetails=" + productDetails +
            '}';
    }

}
