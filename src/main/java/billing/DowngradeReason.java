package billing;

/**
 * Why a pro licence went back to free, as the upgrade screen tells the user.
 */
public enum DowngradeReason {
    LIFE_TIME_TO_FREE, SUBS_TO_FREE_EXPIRED, SUBS_TO_FREE_PAUSED, OTHER_REASON
}
