/*
 * A one-time product identified by its SKU id, with its price and currency kept in the base class.
 */
package billing;

public final class ProductInfo extends ProductBase {

    public final String skuId;

    public ProductInfo(double price, String currencyCode, String skuId) {
        // The base constructor takes the currency code first, which is the reverse of this
        // constructor's order.
        super(currencyCode, price);
        this.skuId = skuId;
    }

    @Override
    public final int getType() {
        // Fixed type code 1 for this kind of product.
        return 1;
    }

}
