package ora.lib.battery.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.crypto.FloatIntFloatValue;
import app.util.CleanTimeStore;

import battery.BatteryHistory;
import battery.BatteryStatus;

import chart.Series;
import chart.SeriesSet;

import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One chart card of the battery info screen: a subject, the real-time value (left) and the
 * average (right) with their units, and a line of the last minute's samples from BatteryHistory.
 * Content 0 charts the current (mA), content 1 the temperature in the user's unit.
 */
public class BatteryChartCompositeView extends LinearLayout {
    public static final int CONTENT_CURRENT = 0;
    public static final int CONTENT_TEMPERATURE = 1;

    private final TextView subjectTextView;
    private final TextView leftTitleTextView;
    private final TextView leftValueTextView;
    private final TextView rightTitleTextView;
    private final TextView rightValueTextView;
    private final LineChart lineChart;
    private String leftUnit = "";
    private String rightUnit = "";
    private int content = CONTENT_CURRENT;

    public BatteryChartCompositeView(Context context) {
        this(context, null);
    }

    public BatteryChartCompositeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        subjectTextView = addText(this, 16);
        LinearLayout valuesRow = new LinearLayout(context);
        valuesRow.setOrientation(HORIZONTAL);
        LinearLayout left = column(valuesRow);
        leftTitleTextView = addText(left, 12);
        leftValueTextView = addText(left, 20);
        LinearLayout right = column(valuesRow);
        rightTitleTextView = addText(right, 12);
        rightValueTextView = addText(right, 20);
        addView(valuesRow);
        lineChart = new LineChart(context);
        addView(lineChart, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (160 * getResources().getDisplayMetrics().density)));
    }

    private LinearLayout column(LinearLayout row) {
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(VERTICAL);
        row.addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return column;
    }

    private TextView addText(LinearLayout parent, int sp) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        parent.addView(textView);
        return textView;
    }

    public void setSubject(String subject) {
        subjectTextView.setText(subject);
    }

    public void setLeftTitle(String title) {
        leftTitleTextView.setText(title);
    }

    public void setRightTitle(String title) {
        rightTitleTextView.setText(title);
    }

    public void setLeftUnit(String unit) {
        leftUnit = unit;
    }

    public void setRightUnit(String unit) {
        rightUnit = unit;
    }

    public void setLeftValue(String value) {
        leftValueTextView.setText(value + " " + leftUnit);
    }

    /** Which reading the chart and the average show: CONTENT_CURRENT or CONTENT_TEMPERATURE. */
    public void setLineChartContent(int content) {
        this.content = content;
        refreshChart();
    }

    /**
     * Redraws the line from the last minute's samples and shows their average on the right.
     * BatteryHistory keeps temperatures in tenths of a degree, as the battery broadcast gives them.
     */
    public void refreshChart() {
        BatteryHistory history = BatteryHistory.getInstance();
        int unit = CleanTimeStore.getTemperatureUnit(getContext());
        List<Float> values = new ArrayList<>();
        float average;
        synchronized (history) {
            for (FloatIntFloatValue sample : history.fastSamples) {
                values.add(content == CONTENT_TEMPERATURE
                        ? BatteryStatus.convertTemperature(sample.endValue / 10f, unit) : sample.startValue);
            }
            average = content == CONTENT_TEMPERATURE
                    ? BatteryStatus.convertTemperature(history.fastAvgTemperature / 10f, unit) : history.fastAvgCurrent;
        }
        rightValueTextView.setText(String.format(Locale.US, "%.1f %s", average, rightUnit));
        Series series = new Series(subjectTextView.getText().toString(),
                content == CONTENT_TEMPERATURE ? Color.rgb(0xF5, 0x7C, 0x00) : Color.rgb(0x1E, 0x88, 0xE5));
        for (int i = 0; i < values.size(); i++) {
            series.addEntry(i, values.get(i));
        }
        SeriesSet data = new SeriesSet();
        data.seriesList.add(series);
        data.notifyDataChanged();
        lineChart.setData(data);
    }
}
