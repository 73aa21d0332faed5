package billingerror;

/**
 * Why restoring a purchase failed; the billing-service case gets its own dialog.
 */
public enum RestoreFailReason {
    BILLING_SERVICE_AVAILABLE, OTHER, NO_USER_TOKEN, USER_TOKEN_INVALID
}
