package ora.lib.battery.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.github.mikephil.charting.charts.LineChart;

/**
 * Holds one battery line chart with its time range (0: last minute in seconds, 1: last hour in
 * minutes, 2: last day in hours) and the unit its markers show after a value.
 */
public class BatteryInfoChartContainerView extends FrameLayout implements BatteryInfoMarkerView.UnitStringProvider {
    public final LineChart chart;
    public int rangeType;
    public String unitString = "";

    public BatteryInfoChartContainerView(Context context) {
        this(context, null);
    }

    public BatteryInfoChartContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        chart = new LineChart(context);
        addView(chart, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public String getUnitString() {
        return unitString;
    }
}
