package billingerror;

/**
 * Why a purchase could not go ahead.
 */
public enum PurchaseErrorReason {
    BILLING_SERVICE_UNAVAILABLE, OTHER
}
