/*
 * Immutable record of one in-app purchase, the input to TrackHandler.trackPurchase. PurchaseParams
 * maps its fields to event parameters, and toString renders all of them for logs.
 */
package app.tracking;

public final class IapRevenueData {
    public final String currency;
    public final boolean discountOffer;
    public final double estimateRevenue;
    public final boolean freeTrial;
    public final String iapType;
    /**
     * Typed as Object; here only toString reads it, through its own toString.
     */
    public final Object purchaseObj;
    public final double revenue;
    public final String scene;
    public final String skuId;

    /**
     * The argument order differs from the field order: scene comes after iapType and before the
     * two booleans, and purchaseObj comes last. Several neighbouring arguments share a type, so a
     * swapped call still compiles.
     */
    public IapRevenueData(String currency, double revenue, String skuId, String iapType, String scene, boolean freeTrial, boolean discountOffer, double estimateRevenue, Object purchaseObj) {
        this.currency = currency;
        this.revenue = revenue;
        this.skuId = skuId;
        this.iapType = iapType;
        this.freeTrial = freeTrial;
        this.discountOffer = discountOffer;
        this.estimateRevenue = estimateRevenue;
        this.scene = scene;
        this.purchaseObj = purchaseObj;
    }

    @Override
    public final String toString() {
        // String fields are wrapped in single quotes while numbers and booleans are not; a null
        // string field prints as null.
        StringBuilder sb = new StringBuilder("IAPRevenueData{currency='");
        sb.append(this.currency);
        sb.append('\'');
        sb.append(", revenue=");
        sb.append(this.revenue);
        sb.append(", estimateRevenue=");
        sb.append(this.estimateRevenue);
        sb.append(", skuId='");
        sb.append(this.skuId);
        sb.append('\'');
        sb.append(", iapType='");
        sb.append(this.iapType);
        sb.append('\'');
        sb.append(", isFreeTrial=");
        sb.append(this.freeTrial);
        sb.append(", isDiscountOffer=");
        sb.append(this.discountOffer);
        sb.append(", scene='");
        sb.append(this.scene);
        sb.append('\'');
        sb.append(", purchaseObj=");
        sb.append(this.purchaseObj);
        sb.append('}');
        return sb.toString();
    }
}
