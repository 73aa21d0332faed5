package billing;

/**
 * Why a billing request failed.
 */
public enum IabErrorCode {
    SERVICE_UNAVAILABLE, BILLING_UNAVAILABLE, INVALID_SKU_LIST_JSON, INVALID_PARAMETER, MISC
}
