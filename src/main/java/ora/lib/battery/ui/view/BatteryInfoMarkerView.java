/*
 * Chart marker that shows the highlighted entry's value to one decimal place, followed by a unit
 * when a delegate supplies one, and places itself next to that point. updateContent must run
 * before getOffsetForDrawing, because the offset is worked out from the entry stored there. When a
 * delegate is set, it must be a BatteryInfoChartContainerView, since its chart's first data set
 * gives the max and min the placement is measured against.
 */
package ora.lib.battery.ui.view;

import android.content.Context;
import android.widget.TextView;

import chartdata.ChartEntry;

import charthighlight.ChartHighlight;

import chartutil.ChartPoint;

import chartview.ChartMarkerView;

public final class BatteryInfoMarkerView extends ChartMarkerView {
    public ChartEntry associatedEntry;
    public UnitStringProvider delegate;
    public TextView valueTextView;

    public interface UnitStringProvider  {
        String getUnitString();
    }

    @Override
    public final void updateContent(ChartEntry entry, ChartHighlight highlight) {
        this.associatedEntry = entry;
        float value = entry.getValue();
        UnitStringProvider provider = this.delegate;
        TextView valueTextView = this.valueTextView;
        if (provider != null) {
            // Uses the default locale, so 3.75 with unit "V" becomes "3.8 V", and the decimal
            // separator can differ.
            valueTextView.setText(String.format("%.1f %s", new Object[]{
                value, provider.getUnitString()
            }));
        } else {
            valueTextView.setText(String.format("%.1f", new Object[]{value}));
        }
        super.updateContent(entry, highlight);
    }

    @Override
    public final ChartPoint getOffsetForDrawing(float posX, float posY) {
        if (this.delegate == null) {
            return super.getOffsetForDrawing(posX, posY);
        }
        // Any delegate that is not this container type fails here with a ClassCastException.
        BatteryInfoChartContainerView view = (BatteryInfoChartContainerView) this.delegate;
        view.getClass();
        // A negative width offset draws the marker to the left of the point.
        float offsetX = (float) (-getWidth());
        float representedY = this.getAssociatedEntry().getValue();
        float maxY = view.chart.getLineData().getDataSet(0).getMaxY();
        float minY = view.chart.getLineData().getDataSet(0).getMinY();
        // The marker goes above the maximum point and below the minimum point.
        float offsetY = 0.0f;
        // If max equals min, the first branch wins and the marker goes above. Any entry that is
        // neither max nor min throws.
        if (representedY == maxY) {
            offsetY = (float) (-getHeight());
        } else if (representedY != minY) {
            throw new IllegalArgumentException("the marker view doesn't represent max nor min, representedY: " + representedY);
        }
        // The offset is written into the inherited offset object before the superclass method is
        // called.
        ChartPoint offset = this.offset;
        offset.x = offsetX;
        offset.y = offsetY;
        return super.getOffsetForDrawing(posX, posY);
    }

    public ChartEntry getAssociatedEntry() {
        return this.associatedEntry;
    }

    /**
     * The provider given here is also cast to the container view when drawing.
     */
    public void setDelegate(UnitStringProvider provider) {
        this.delegate = provider;
    }

    public BatteryInfoMarkerView(Context context) {
        super(context);
    }
}
