/*
 * View contract for an app list screen: it exposes its items through getAppItems and redraws on
 * refresh.
 */
package app.veldetor;

import app.base.presenter.PresenterLifecycle;

import java.util.ArrayList;

public interface AppListView extends PresenterLifecycle {
    ArrayList getAppItems();

    void refresh();
}
