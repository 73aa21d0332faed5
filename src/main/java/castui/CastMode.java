package castui;

/**
 * Play order of the cast playlist; the cast tab's icon switch reads the ordinal (0 list, 1 shuffle,
 * 2 single).
 */
public enum CastMode {
    List,
    Random,
    Single
}
