// Stand-in for MPAndroidChart's XAxis (the app's renamed copy).
package chartcomponents;

import chart.ChartValueFormatter;

public class HorizontalAxis extends ChartComponent {
    public enum Position {
        TOP, BOTTOM
    }

    public Position position = Position.TOP;
    public boolean drawGridLines = true;
    public float granularity = 1f;
    public boolean granularityEnabled;
    public ChartValueFormatter valueFormatter = new ChartValueFormatter();
}
