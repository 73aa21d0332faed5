/*
 * Builds a three-item list of localized labels for the one-minute, one-hour and twenty-four-hour
 * ranges from the composite view's resources.
 */
package app.battery.chart;

import browser.web.file.ora.R;

import java.util.ArrayList;

import ora.lib.battery.ui.view.BatteryChartCompositeView;

public final class ChartLabelList extends ArrayList<String> {
    public ChartLabelList(final BatteryChartCompositeView batteryChartCompositeView) {
        // The labels sit at indexes 0, 1 and 2 in this order.
        this.add(batteryChartCompositeView.getResources().getString(R.string.one_min));
        this.add(batteryChartCompositeView.getResources().getString(R.string.one_hour));
        this.add(batteryChartCompositeView.getResources().getString(R.string.twenty_four_hours));
    }
}
