// Stand-in for MPAndroidChart's LineDataSet (the app's renamed copy): the points of one line and its colour.
package chart;

import java.util.ArrayList;
import java.util.List;

public class Series {
    public final List<float[]> points = new ArrayList<>();
    public final String label;
    public int color;
    public float yMin;
    public float yMax;

    public Series(String label, int color) {
        this.label = label;
        this.color = color;
    }

    public void addEntry(float x, float y) {
        points.add(new float[]{x, y});
        yMin = points.size() == 1 ? y : Math.min(yMin, y);
        yMax = points.size() == 1 ? y : Math.max(yMax, y);
    }

    public float getMaxY() {
        return yMax;
    }

    public float getMinY() {
        return yMin;
    }
}
