package units;

/**
 * All unit types, indexed by their packed value.
 */
public final class UnitTypes {
    public static final UnitType[] TYPES = UnitType.values();
}
