/*
 * Keeps the shortcut pager's page indicator in step with the selected page, taking the page count
 * from the feed adapter's pageGroups.
 */
package home.news;

import androidx.viewpager2.widget.ViewPager2;

import ora.browser.webbrowser.ui.view.PageChangedView;

public final class HeaderPageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final NewsFeedAdapter.HeaderViewHolder header;

    public HeaderPageChangeListener(NewsFeedAdapter.HeaderViewHolder header) {
        this.header = header;
    }

    @Override
    public void onPageSelected(int position) {
        PageChangedView indicator = header.adapter.headerHolder.pageIndicator;
        // The count is re-read on every page change, so it follows the current pageGroups;
        // invalidate then redraws the indicator.
        indicator.pageCount = header.adapter.pageGroups.size();
        indicator.selectedIndex = position;
        indicator.invalidate();
    }
}
