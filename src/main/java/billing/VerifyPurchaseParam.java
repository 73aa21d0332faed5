/*
 * Mutable set of inputs for verifying a purchase: package, tokens, SKU, order and user details.
 * Callers set the public fields directly.
 */
package billing;


public final class VerifyPurchaseParam {
    public String packageName, userToken, purchaseToken, skuId;
    public int skuType;
    public String skuGroup;
    // Sent to the licence server with the purchase.
    public String orderId, productId, userId, payload, appId;
    /**
     * Set apart from skuType.
     */
    public int licenseType;

    @Override
    public String toString() {
        // Prints only the package, the two tokens, the SKU id and the SKU type name, with both
        // tokens in full.
        return "VerifyPurchaseParam{" +
                "mPackageName='" + packageName + '\'' +
                ", mUserToken='" + userToken + '\'' +
                ", mPurchaseToken='" + purchaseToken + '\'' +
                ", mSkuId='" + skuId + '\'' +
                ", mSkuType=" + SkuType.name(skuType) +
                '}';
    }
}
