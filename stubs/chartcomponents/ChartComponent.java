// Stand-in for MPAndroidChart's ComponentBase (the app's renamed copy): a part of the chart that can be switched off.
package chartcomponents;

public class ChartComponent {
    public boolean enabled = true;
    public int textColor = 0xFF757575;
}
