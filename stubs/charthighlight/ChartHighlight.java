// Stand-in for MPAndroidChart's Highlight (the app's renamed copy): the touched point's place.
package charthighlight;

public class ChartHighlight {
    public final float x;
    public final float y;

    public ChartHighlight(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
