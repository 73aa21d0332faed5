/*
 * View contract for a screen that receives a list of preference items to show.
 */
package app.view;

import java.util.List;

import app.base.presenter.PresenterLifecycle;
import setting.data.PreferenceItem;

public interface AppListView extends PresenterLifecycle {
    void showAppList(List<PreferenceItem> preferenceItem);
}
