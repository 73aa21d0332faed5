package billing;

/**
 * What a licence refresh changed for a SKU group.
 */
public enum LicenseChangeType {
    NO_CHANGE, DATA_CHANGE, UPGRADE, DOWNGRADE_LIFE_TIME_TO_FREE, DOWNGRADE_SUBS_EXPIRED, DOWNGRADE_SUBS_PAUSED, DOWNGRADE_OTHER_REASON
}
