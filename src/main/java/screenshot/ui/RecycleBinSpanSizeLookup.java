package screenshot.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import expandable.ItemPosition;
import ora.lib.screenshotclean.ui.activity.ScreenshotRecycleBinActivity;

/**
 * The days-left rows take a whole line of the grid; each screenshot one cell.
 */
public final class RecycleBinSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final ScreenshotRecycleBinActivity activity;

    public RecycleBinSpanSizeLookup(ScreenshotRecycleBinActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        return activity.adapter.getItemViewType(position) == ItemPosition.GROUP ? activity.layoutManager.getSpanCount() : 1;
    }
}
