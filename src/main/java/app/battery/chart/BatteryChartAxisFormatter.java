/*
 * Labels chart x-axis positions as a countdown, reading the container view's rangeType on every
 * call to choose both the count and the unit suffix (s, min, h or none).
 */
package app.battery.chart;

import java.util.Locale;

import ora.lib.battery.ui.view.BatteryInfoChartContainerView;

import chart.ChartValueFormatter;

import battery.BatteryHistory;

public final class BatteryChartAxisFormatter extends ChartValueFormatter {
    public final BatteryInfoChartContainerView chartView;

    public BatteryChartAxisFormatter(final BatteryInfoChartContainerView chartView) {
        this.chartView = chartView;
    }

    @Override
    public final String getFormattedValue(final float n) {
        BatteryHistory.getInstance();
        // Number of axis points for the selected range; labels count down from the last one.
        int i = 61;
        if (this.chartView.rangeType != 0 && this.chartView.rangeType != 1) {
            if (this.chartView.rangeType != 2) {
                i = 0;
            }
            else {
                i = 25;
            }
        }
        // Example: rangeType 2 and position 6.8 give n2 = 24 and (int)6.8 = 6, so the label is
        // "18h"; position 0 gets the largest value.
        final int n2 = i - 1;
        switch (this.chartView.rangeType) {
            case 0: {
                return String.format(Locale.US, "%ds", (n2 - (int)n));
            }
            case 1: {
                return String.format(Locale.US, "%dmin", (n2 - (int)n));
            }
            case 2: {
                return String.format(Locale.US, "%dh", (n2 - (int)n));
            }
            default: {
                // Other range types get n2 = -1 and a bare number, so position 3 yields "-4".
                return String.valueOf(n2 - (int)n);
            }
        }
    }
}
