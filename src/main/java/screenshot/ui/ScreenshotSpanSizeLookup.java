package screenshot.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import ora.lib.screenshotclean.ui.activity.ScreenshotMainActivity;

/**
 * The size header and the day rows take a whole line of the grid; each screenshot one cell.
 */
public final class ScreenshotSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final ScreenshotMainActivity activity;

    public ScreenshotSpanSizeLookup(ScreenshotMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        // View type 2 is an image (GroupedAdapter); 1 is a group row and 3 the header.
        return activity.adapter.getItemViewType(position) == 2 ? 1 : activity.layoutManager.getSpanCount();
    }
}
