/*
 * Immutable holder wrapping a single float in a public final field.
 */
package app.crypto;

public final class FloatValue {

    public final float value;

    public FloatValue(float value) {
        this.value = value;
    }
}
