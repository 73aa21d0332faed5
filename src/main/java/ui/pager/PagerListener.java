/*
 * Declares the callbacks for when a page change starts, while it scrolls, when a page is selected
 * and when it finishes.
 */
package ui.pager;

/**
 * Callbacks for page changes of a pager.
 */
public interface PagerListener {

    void onPageScrollStarted(int currentItem, int nextItem);

    void onPageSelected(int position, int offset, float percentage, boolean isDrag);

    void onPageScrollFinished(int currentItem, int nextItem);

    void onPageScrolled(int position, int positionOffset, float progress, boolean earlyReturn);

}
