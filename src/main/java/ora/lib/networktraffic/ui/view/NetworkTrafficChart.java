package ora.lib.networktraffic.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;

import app.uiutil.DateTimeUtils;
import chart.ChartValueFormatter;

/** The traffic screen's stacked bar chart (mobile under Wi-Fi for each time slot). */
public class NetworkTrafficChart extends BarChart {

    /** Y axis labels in bytes, as file sizes. */
    public static class ValueFormatter extends ChartValueFormatter {
        @Override
        public String getFormattedValue(float value) {
            return DateTimeUtils.formatFileSize(0, (long) value);
        }
    }

    public NetworkTrafficChart(Context context) {
        super(context);
    }

    public NetworkTrafficChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
