/*
 * Immutable triple of a count and two floats; the constructor takes count first, then start and
 * end.
 */
package app.crypto;

public final class FloatIntFloatValue {

    public final float startValue;
    public final int count;
    public final float endValue;

    public FloatIntFloatValue(int count, float startValue, float endValue) {
        this.startValue = startValue;
        this.count = count;
        this.endValue = endValue;
    }
}
