package pager;

/**
 * A screen made of pages that a tab or button click moves between, by page index.
 */
public interface PagerSwitcher {
    void switchTo(int index);
}
