package util;

/**
 * Two values that travel together, such as a size and its unit, or a list and its summary. The
 * screens read the two under several names: value/items for the first, label/unit/summary for
 * the second.
 */
public final class DateHeaderInfo<A, B> {
    public final A value;
    public final A items;
    public final B label;
    public final B unit;
    public final B summary;

    public DateHeaderInfo(A value, B label) {
        this.value = value;
        this.items = value;
        this.label = label;
        this.unit = label;
        this.summary = label;
    }
}
