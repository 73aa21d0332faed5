// Stand-in for MPAndroidChart's ValueFormatter (the app's renamed copy): the text of an axis value.
package chart;

public class ChartValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
