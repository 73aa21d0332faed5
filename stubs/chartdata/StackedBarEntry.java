// Stand-in for MPAndroidChart's BarEntry (the app's renamed copy): one bar, its stacked values and their ranges.
package chartdata;

import chartrange.ValueRange;

public class StackedBarEntry {
    public final float x;
    public final float y;
    public float[] values;
    public float negativeSum;
    public float positiveSum;
    public ValueRange[] ranges;

    public StackedBarEntry(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
