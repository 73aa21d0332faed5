/*
 * Keeps the web market tab strip in step with list scrolling: after each scroll it finds the
 * section that holds the first visible item and selects that section's tab.
 */
package browser.ui.listeners;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.Collections;
import java.util.List;

import ora.browser.webbrowser.ui.activity.WebMarketActivity;

public final class WebMarketScrollListener extends RecyclerView.OnScrollListener {

    public final TabLayout tabLayout;
    public final WebMarketActivity activity;

    public WebMarketScrollListener(WebMarketActivity activity, TabLayout tabLayout) {
        super();
        this.activity = activity;
        this.tabLayout = tabLayout;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        LinearLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        WebMarketActivity activity = this.activity;
        // sectionOffsets holds each section's start position at its tab's index and must be sorted
        // ascending for the binary search.
        List sectionPositions = activity.shortcutManager.sectionOffsets;
        // Find the section that contains the first visible item
        int binarySearch = Collections.binarySearch(sectionPositions, Integer.valueOf(firstVisiblePosition));
        if (binarySearch < 0) {
            // A miss returns minus the insertion point minus one, so this gives the last section
            // starting before the item. With offsets 0, 5 and 12 and first item 7, the search
            // returns -3 and the section is 1.
            binarySearch = (-binarySearch) - 2;
        }
        TabLayout tabLayout = this.tabLayout;
        if (tabLayout.getSelectedTabPosition() == binarySearch) {
            return;
        }
        TabLayout.Tab tab = tabLayout.getTabAt(binarySearch);
        if (tab != null) {
            // Clearing initialized while selecting stops WebMarketTabListener from scrolling the
            // list back to the section start.
            activity.initialized = false;
            tab.select();
            activity.initialized = true;
        }
    }
}
