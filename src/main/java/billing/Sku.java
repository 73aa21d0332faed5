/*
 * Describes one purchasable SKU: its type code, id, discount and optional Play details. The
 * getters read through to the Play details and return null, false or 0 when those are absent.
 * SubscriptionOfferInfo carries the token and id of one subscription offer.
 */
package billing;


public final class Sku {

    public final int skuType;
    public final String skuId;

    public final double discountPercent;
    public final PlaySkuDetailInfo playSkuDetails;

    /**
     * playSkuDetails may be null; every getter below checks for that before reading it.
     */
    public Sku(int type, String skuId, double discountPercent, PlaySkuDetailInfo playSkuDetails) {
        this.skuType = type;
        this.skuId = skuId;
        this.discountPercent = discountPercent;
        this.playSkuDetails = playSkuDetails;
    }

    public BillingPeriod getTrialInfo() {
        return playSkuDetails != null ? playSkuDetails.trialInfo : null;
    }

    /**
     * Returns the introductory phase length in days as given by toDays, or 0 when there are no
     * Play details or no intro phase. It does not return an amount of money.
     */
    public int getIntroductoryPrice() {
        int price = 0;
        if (playSkuDetails != null) {
            if (playSkuDetails.introductoryInfo != null) {
                price = playSkuDetails.introductoryInfo.toDays();
            }
        }
        return price;
    }

    public PriceInfo getPriceInfo() {
        return playSkuDetails != null ? playSkuDetails.priceInfo : null;
    }

    public boolean hasIntroPrice() {
        // False when the Play details are missing, whatever the flag would be.
        return playSkuDetails != null && playSkuDetails.hasIntroPrice;
    }

    public boolean hasFreeTrial() {
        return playSkuDetails != null && playSkuDetails.hasFreeTrial;
    }

    @Override
    public String toString() {
        // skuType is turned into its name through SkuType.name for display.
        return "Sku{" +
                "mDiscountPercent=" + discountPercent +
                ", mSkuType=" + SkuType.name(skuType) +
                ", mSkuId='" + skuId + '\'' +
                ", mPlaySkuDetails=" + playSkuDetails +
                '}';
    }

    /**
     * Immutable pair of an offer token and an offer id for one subscription offer.
     */
    public static final class SubscriptionOfferInfo {
        public final String offerToken, offerId;

        public SubscriptionOfferInfo(String offerToken, String offerId) {
            this.offerToken = offerToken;
            this.offerId = offerId;
        }

        @Override
        public String toString() {
            return "SubscriptionOfferInfo{" +
                "offerToken=" + offerToken +
                ", offerId=" + offerId +
                '}';
        }
    }

}
