package app.mvp;

import app.download2.FilterOption;
import app.base.presenter.PresenterLifecycle;

/**
 * Callbacks that show a filter option with a type, and report a renamed path.
 */
public interface RenameView extends PresenterLifecycle {

    void showFilter(FilterOption filter, int type);

    void onRenamed(String path);
}
