package prompt;

/**
 * Why a licence refresh failed, as the upgrade screen words it.
 */
public enum PromptReason {
    OTHER, NO_USER_TOKEN, BILLING_SERVICE_AVAILABLE, USER_TOKEN_INVALID
}
