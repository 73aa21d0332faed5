/*
 * Keeps the downloads tab indicator in step with the ViewPager2 page. On a new selection it moves
 * IndicatorAdapter.selectedIndex, redraws the old and new tabs, and tells the indicator's
 * listener.
 */
package app.oblebex.listeners;

import app.browser.suggest.IndicatorAdapter;

import androidx.viewpager2.widget.ViewPager2;

import ora.lib.oblebex.ui.activity.WebBrowserDownloadsActivity;

public final class DownloadsPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final WebBrowserDownloadsActivity activity;

    public DownloadsPageChangeListener(WebBrowserDownloadsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        IndicatorAdapter tabAdapter = activity.indicatorAdapter;
        // Only positions 0 to 2 are handled, and reselecting the current index does nothing.
        // Example: moving from 0 to 2 notifies items 0 and 2, then calls onSelected(2).
        if (position >= 0 && position < 3) {
            int previousIndex = tabAdapter.selectedIndex;
            if (previousIndex != position) {
                tabAdapter.selectedIndex = position;
                tabAdapter.notifyItemChanged(previousIndex, Integer.valueOf(2));
                tabAdapter.notifyItemChanged(tabAdapter.selectedIndex, Integer.valueOf(2));
                IndicatorAdapter.SelectionListener listener = tabAdapter.itemClickListener;
                if (listener != null) {
                    listener.onSelected(position);
                }
            }
        }
    }
}
