package billing;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of one product query. The list is kept as given, not copied, so later changes to it by
 * the caller show here.
 */
public final class SkuQueryResult {

    public final List<ProductBase> skus;
    public final int responseCode;
    public final boolean isComplete;
    public final PhaseInfo.Offer subscriptionOfferInfo;

    public SkuQueryResult(ArrayList<ProductBase> skus,
                   int responseCode,
                   boolean isComplete,
                   PhaseInfo.Offer subscriptionOfferInfo) {
        this.skus = skus;
        this.responseCode = responseCode;
        this.isComplete = isComplete;
        this.subscriptionOfferInfo = subscriptionOfferInfo;
    }

}
