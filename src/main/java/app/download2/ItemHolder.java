/*
 * Mutable holder for one FilterOption; DurationCalculator reads it from the first list entry.
 */
package app.download2;

public final class ItemHolder {
    public FilterOption entry;
}
