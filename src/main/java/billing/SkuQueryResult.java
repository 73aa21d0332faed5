/*
 * Holds the outcome of a SKU query: the products found, the billing response code, whether the
 * result is complete, and the period that unit prices refer to.
 */
package billing;

import java.util.ArrayList;
import java.util.List;

public final class SkuQueryResult {

    public final List<ProductBase> skus;
    public final int responseCode;
    public final boolean isComplete;
    // The period that unit prices are shown per.
    public final BillingPeriod.Unit unitPricePeriod;

    public SkuQueryResult(ArrayList<ProductBase> skus,
                   int responseCode,
                   boolean isComplete,
                   BillingPeriod.Unit unitPricePeriod) {
        // Keeps the caller's list itself, so later changes to that list show through skus.
        this.skus = skus;
        this.responseCode = responseCode;
        this.isComplete = isComplete;
        this.unitPricePeriod = unitPricePeriod;
    }

}
