// Stand-in for MPAndroidChart's MPPointF (the app's renamed copy): a mutable x/y pair.
package chartutil;

public class ChartPoint {
    public float x;
    public float y;

    public ChartPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
