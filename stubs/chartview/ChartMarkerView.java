// Stand-in for MPAndroidChart's MarkerView (the app's renamed copy): a view drawn at a chart point, shifted by offset.
package chartview;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import chartdata.ChartEntry;
import charthighlight.ChartHighlight;
import chartutil.ChartPoint;

public class ChartMarkerView extends RelativeLayout {
    public final ChartPoint offset = new ChartPoint(0f, 0f);

    public ChartMarkerView(Context context) {
        super(context);
    }

    /** Lays the marker out again for its new content. */
    public void updateContent(ChartEntry entry, ChartHighlight highlight) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        measure(spec, spec);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    public ChartPoint getOffsetForDrawing(float posX, float posY) {
        return offset;
    }
}
