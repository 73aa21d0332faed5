/*
 * Immutable holder wrapping one long value in a public final field.
 */
package app.crypto;

public final class LongValue {

    public final long value;

    public LongValue(long value) {
        this.value = value;
    }
}
