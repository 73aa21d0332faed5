// Stand-in for MPAndroidChart's BarDataSet (the app's renamed copy): the bars and the colour of each stack level.
package chartdata;

import java.util.ArrayList;
import java.util.List;

public class StackedBarDataSet {
    public final List<StackedBarEntry> entries;
    public List<Integer> colors = new ArrayList<>();
    public boolean drawValues = true;

    public StackedBarDataSet(List<StackedBarEntry> entries) {
        this.entries = entries;
    }
}
