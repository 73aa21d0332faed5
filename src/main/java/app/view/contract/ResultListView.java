/*
 * Lifecycle-aware list screen that shows a loading state, replaces its items, or appends more.
 */
package app.view.contract;

import app.base.presenter.PresenterLifecycle;

import java.util.ArrayList;

public interface ResultListView extends PresenterLifecycle {
    void showAppendedItems(ArrayList items);

    void showItems(ArrayList items);

    void showLoading();
}
