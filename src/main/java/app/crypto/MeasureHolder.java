/*
 * Immutable wrapper around one FloatIntFloatValue reference, stored without any null check.
 */
package app.crypto;

public final class MeasureHolder {

    public final FloatIntFloatValue measure;

    public MeasureHolder(FloatIntFloatValue measure) {
        this.measure = measure;
    }
}
