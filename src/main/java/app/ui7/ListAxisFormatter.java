package app.ui7;

import java.util.ArrayList;
import java.util.List;

import chart.ChartValueFormatter;

/**
 * Formats chart axis values by using each value, cut to an int, as an index into a label list.
 */
public final class ListAxisFormatter extends ChartValueFormatter {

	public final List labels;

	public ListAxisFormatter(ArrayList labels) {
		super();
		this.labels = labels;
	}

	@Override
	public String getFormattedValue(float value) {
		// The cast truncates toward zero, so 1.9 picks label 1 and -0.5 picks label 0.
		int i = (int)value;
		List labels = this.labels;
		if(i >= 0 && i < labels.size()) {
			return (String)labels.get(i);
		}
		// Outside the list the raw float is printed, so 7.0 with three labels gives "7.0".
		return value + "";
	}
}
