package billing;

/**
 * How a licence lost its pro state; a paused subscription can be resumed from the store.
 */
public enum DowngradeType {
    SUBS_TO_FREE_PAUSED, OTHER, LIFE_TIME_TO_FREE, SUBS_TO_FREE_EXPIRED
}
