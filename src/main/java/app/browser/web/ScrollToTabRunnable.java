/*
 * Reveals the tab grid and scrolls it to the chosen position. It centres that card vertically when
 * a card has already been laid out to measure.
 */
package app.browser.web;

import android.view.View;

public final class ScrollToTabRunnable implements Runnable {
    public final TabsFragment fragment;
    public final int position;

    public ScrollToTabRunnable(TabsFragment tabsFragment, int position) {
        this.fragment = tabsFragment;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TabsFragment tabsFragment = this.fragment;
        tabsFragment.recyclerView.setVisibility(View.VISIBLE);
        View childAt = tabsFragment.recyclerView.getChildAt(0);
        int position = this.position;
        if (childAt != null) {
            // Center the selected tab vertically
            tabsFragment.layoutManager.scrollToPositionWithOffset(position, (tabsFragment.recyclerView.getHeight() - childAt.getHeight()) / 2);
        } else {
            // With no child laid out there is no card height to centre by, so the position is only
            // brought into view.
            tabsFragment.recyclerView.scrollToPosition(position);
        }
    }
}
