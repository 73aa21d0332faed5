/*
 * Keeps the pager's position state and relays page events to the title view at the same index in
 * the navigator's titleContainer, when that view is a PagerListener, passing lastPosition as the
 * count. Selection and deselection record each page in attachedPages. Scroll events store a
 * per-page offset in pageOffsets, which onPageOffsetChanged reads to decide whether an adjacent
 * page still gets updates. Deselection also scrolls the navigator's scroll view so the page's tab
 * is in view. Both sparse arrays must be set before any call, since every method writes to them
 * even when pageHost is null.
 */
package app.pager;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import navigator.TabNavigator;

import tabmodel.TabBounds;

import ui.pager.PagerListener;

import java.util.ArrayList;

/**
 * Tracks scroll/selection state across pages, forwarding events
 * (scrolled, selected, deselected) to the title views of the host navigator
 * and scrolling the navigator to keep an item in view.
 */
public final class PageStateTracker {

    /**
     * onPage* methods cast this to TabNavigator. Any other PageHost fails with
     * ClassCastException.
     */
    public PageHost pageHost;
    /**
     * Passed as the count argument to every PagerListener call.
     */
    public int lastPosition;
    public float lastOffset;
    public boolean dragging;
    public int scrollState;
    public int selectedPage;
    public int lastSelectedPage;
    public SparseBooleanArray attachedPages;
    public SparseArray<Float> pageOffsets;

    public final void onPageSelected(int position) {
        PageHost host = pageHost;
        if (host != null) {
            int count = lastPosition;
            ViewGroup titleContainer = ((TabNavigator) host).titleContainer;
            if (titleContainer != null) {
                View child = titleContainer.getChildAt(position);
                // PagerListener is the title view's callback set under other names: selected is onPageScrollStarted,
                // deselected onPageScrollFinished, leave onPageSelected and enter onPageScrolled.
                if (child instanceof PagerListener) {
                    ((PagerListener) child).onPageScrollStarted(position, count);
                }
            }
        }
        attachedPages.put(position, true);
    }

    public final void onPageScrolled(int position, float offset, boolean isDragging, boolean force) {
        // Ignore pages that are neither selected nor passed while scrolling
        if (!dragging && position != selectedPage && scrollState != 1 && !force) {
            return;
        }
        PageHost host = pageHost;
        if (host != null) {
            int count = lastPosition;
            ViewGroup titleContainer = ((TabNavigator) host).titleContainer;
            if (titleContainer != null) {
                View child = titleContainer.getChildAt(position);
                if (child instanceof PagerListener) {
                    ((PagerListener) child).onPageSelected(position, count, offset, isDragging);
                }
            }
        }
        // Stores the complement of the offset, so 0.25 is kept as 0.75. onPageOffsetChanged stores
        // plain offsets into the same array.
        pageOffsets.put(position, 1.0f - offset);
    }

    public final void onPageOffsetChanged(int position, float offset, boolean isDragging, boolean force) {
        if (dragging || position == lastSelectedPage || scrollState == 1) {
            // actively dragging or last selected - proceed
        } else if (((position == selectedPage - 1) || (position == selectedPage + 1))
                && pageOffsets.get(position, 0.0f) != 1.0f) {
            // adjacent page not yet fully entered - proceed
        } else if (!force) {
            return;
        }
        PageHost host = pageHost;
        if (host != null) {
            int count = lastPosition;
            ViewGroup titleContainer = ((TabNavigator) host).titleContainer;
            if (titleContainer != null) {
                View child = titleContainer.getChildAt(position);
                if (child instanceof PagerListener) {
                    ((PagerListener) child).onPageScrolled(position, count, offset, isDragging);
                }
            }
        }
        pageOffsets.put(position, offset);
    }

    public final void onPageDeselected(int position) {
        PageHost host = pageHost;
        if (host != null) {
            int count = lastPosition;
            TabNavigator navigator = (TabNavigator) host;
            ViewGroup titleContainer = navigator.titleContainer;
            if (titleContainer != null) {
                View child = titleContainer.getChildAt(position);
                if (child instanceof PagerListener) {
                    ((PagerListener) child).onPageScrollFinished(position, count);
                }
                // Auto-scrolling is skipped for a fixed layout, while scrollLocked is set, or
                // without a scroll view. An empty itemBounds list also skips it.
                if (!navigator.fixedLayout && !navigator.scrollLocked && navigator.scrollView != null) {
                    ArrayList itemBounds = navigator.itemBounds;
                    if (itemBounds.size() > 0) {
                        // Positions past the last bounds are clamped, so with 5 items position 7
                        // uses item 4.
                        TabBounds bounds = (TabBounds) itemBounds.get(Math.min(itemBounds.size() - 1, position));
                        if (navigator.centerSelected) {
                            // Place the item's center at the pivot fraction of the visible width
                            int left = bounds.left;
                            // With left 300, width 100, scroll view width 400 and pivot 0.5, the
                            // target is 50 + 300 - 200 = 150.
                            float target = bounds.width() / 2 + left
                                    - navigator.scrollView.getWidth() * navigator.centerPivot;
                            if (navigator.smoothScroll) {
                                navigator.scrollView.smoothScrollTo((int) target, 0);
                            } else {
                                navigator.scrollView.scrollTo((int) target, 0);
                            }
                        } else {
                            int scrollX = navigator.scrollView.getScrollX();
                            int left = bounds.left;
                            // An item that starts left of the visible area is scrolled so its left
                            // edge meets the view's left edge.
                            if (scrollX > left) {
                                if (navigator.smoothScroll) {
                                    navigator.scrollView.smoothScrollTo(left, 0);
                                } else {
                                    navigator.scrollView.scrollTo(left, 0);
                                }
                            } else {
                                int currentScrollX = navigator.scrollView.getScrollX();
                                int visibleRight = navigator.getWidth() + currentScrollX;
                                int right = bounds.right;
                                // The visible right edge uses the navigator's own width. With
                                // scrollX 0, width 400 and item right 520, the view scrolls to 120
                                // so the item's right edge meets the view's right.
                                if (visibleRight < right) {
                                    if (navigator.smoothScroll) {
                                        navigator.scrollView.smoothScrollTo(right - navigator.getWidth(), 0);
                                    } else {
                                        navigator.scrollView.scrollTo(right - navigator.getWidth(), 0);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The page is marked detached even when there is no host to notify.
        attachedPages.put(position, false);
    }

    public interface PageHost {
    }
}
