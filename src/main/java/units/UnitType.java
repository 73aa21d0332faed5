package units;

/**
 * The unit that a packed text size carries in its bits 32 to 39.
 */
public enum UnitType {
    UNSPECIFIED, SP, EM
}
