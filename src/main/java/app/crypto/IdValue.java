/*
 * Immutable holder wrapping a single long in a public final field.
 */
package app.crypto;

public final class IdValue {

    public final long value;

    public IdValue(long value) {
        this.value = value;
    }
}
