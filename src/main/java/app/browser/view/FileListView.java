package app.browser.view;

import android.content.Context;

import mvpview.BaseView;

/**
 * A folder listing screen as the listing task sees it: which folder, filtered by what.
 */
public interface FileListView extends BaseView {
    Context getContext();

    String getCurrentPath();

    /** Null or empty when not searching. */
    String getSearchQuery();
}
