// Stand-in for MPAndroidChart's YAxis (the app's renamed copy).
package chartcomponents;

import chart.ChartValueFormatter;

public class VerticalAxis extends ChartComponent {
    public int axisLineColor = 0xFF9E9E9E;
    public int gridColor = 0xFFE0E0E0;
    public ChartValueFormatter valueFormatter = new ChartValueFormatter();
    public int labelCount = 6;
    public boolean forceLabels;
    public float axisMinimum;

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }
}
