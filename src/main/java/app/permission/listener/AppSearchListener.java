package app.permission.listener;

import com.welvelix.common.ui.view.TitleBar;

import ora.lib.permissionmanager.ui.activity.PermissionManagerMainActivity;

/** Filters the permission manager's apps page as the search text is typed or submitted. */
public final class AppSearchListener implements TitleBar.g_2 {
    public final PermissionManagerMainActivity activity;

    public AppSearchListener(PermissionManagerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(String text) {
        PermissionManagerMainActivity.applySearchFilter(activity, text);
    }

    @Override
    public void onSearchTextSubmitted(String query) {
        PermissionManagerMainActivity.applySearchFilter(activity, query);
    }
}
