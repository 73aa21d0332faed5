package billing;

/**
 * One product the upgrade screen offers, by its store id, with the discount shown for it; the
 * subclass tells its type (1 subscription, 2 one-time).
 */
public abstract class ProductBase {
    public final String id;
    // The discount percent shown for the product.
    public final double details;

    public ProductBase(String id, double details) {
        this.id = id;
        this.details = details;
    }

    public abstract int getType();
}
