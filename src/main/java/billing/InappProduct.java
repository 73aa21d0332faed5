package billing;

/**
 * A one-time (lifetime) product.
 */
public final class InappProduct extends ProductBase {
    public InappProduct(String id, double discountPercent) {
        super(id, discountPercent);
    }

    @Override
    public final int getType() {
        return 2;
    }
}
