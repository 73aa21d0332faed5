// Stand-in for MPAndroidChart's LineData (the app's renamed copy): the lines of a chart and their joint y range.
package chart;

import java.util.ArrayList;
import java.util.List;

public class SeriesSet {
    public List<Series> seriesList = new ArrayList<>();
    public float yMax;

    public Series getDataSet(int index) {
        return seriesList.get(index);
    }

    /** Widens the range to take in the series. */
    public void calcMinMax(Series series) {
        if (!series.points.isEmpty()) {
            yMax = Math.max(yMax, series.yMax);
        }
    }

    /** Works the range out again from the series now held. */
    public void notifyDataChanged() {
        yMax = 0;
        if (seriesList != null) {
            for (Series series : seriesList) {
                calcMinMax(series);
            }
        }
    }
}
