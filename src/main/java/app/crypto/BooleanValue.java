/*
 * Immutable holder wrapping a single boolean in a public final field.
 */
package app.crypto;

public final class BooleanValue {

    public final boolean value;

    public BooleanValue(boolean value) {
        this.value = value;
    }
}
