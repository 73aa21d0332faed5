/*
 * Span size lookup for the web market grid that asks the activity's adapter for each position's
 * view type, so single cells and full-width rows share one GridLayoutManager. With a span count of
 * 4, type-1 items sit four to a row and every other item takes a whole row.
 */
package browser.ui.listeners;

import androidx.recyclerview.widget.GridLayoutManager;

import ora.browser.webbrowser.ui.activity.WebMarketActivity;

public final class WebMarketSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final WebMarketActivity activity;

    public final GridLayoutManager layoutManager;

    public WebMarketSpanSizeLookup(WebMarketActivity activity, GridLayoutManager layoutManager) {
        super();
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    // Items of view type 1 take a single span, all others fill the whole row
    @Override
    public final int getSpanSize(int position) {
        return this.activity.adapter.getItemViewType(position) != 1 ? this.layoutManager.getSpanCount() : 1;
    }
}
