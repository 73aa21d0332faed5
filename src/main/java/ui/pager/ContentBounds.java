package ui.pager;

/**
 * Bounds of the content area that also receives pager callbacks.
 */
public interface ContentBounds extends PagerListener {

    /**
     * The four edges of the content area; pager callbacks are inherited from PagerListener.
     */
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();

}
