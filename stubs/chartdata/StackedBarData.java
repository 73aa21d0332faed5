// Stand-in for MPAndroidChart's BarData (the app's renamed copy): the data set and the bar width in x units.
package chartdata;

public class StackedBarData {
    public final StackedBarDataSet dataSet;
    public float barWidth = 0.85f;

    public StackedBarData(StackedBarDataSet dataSet) {
        this.dataSet = dataSet;
    }
}
