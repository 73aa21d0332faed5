// Stand-in for MPAndroidChart's Range (the app's renamed copy): where one stacked value sits in its bar.
package chartrange;

public final class ValueRange {
    public final float from;
    public final float to;

    public ValueRange(float from, float to) {
        this.from = from;
        this.to = to;
    }
}
