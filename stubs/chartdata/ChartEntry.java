// Stand-in for MPAndroidChart's Entry (the app's renamed copy): one point of a chart.
package chartdata;

public class ChartEntry {
    public final float x;
    public final float y;

    public ChartEntry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getValue() {
        return y;
    }
}
