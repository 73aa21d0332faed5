package permissionui;

import java.util.List;

import ora.lib.permissionmanager.ui.persenter.AppPermissionsPresenter;
import permissioncontract.AppPermissionsView;

/** Hands an app's loaded permission groups and its sensitive count to the screen, on the main thread. */
public final class PermissionPostResult implements Runnable {
    public final AppPermissionsPresenter presenter;
    public final List groups;
    public final int sensitiveCount;

    public PermissionPostResult(AppPermissionsPresenter presenter, List groups, int sensitiveCount) {
        this.presenter = presenter;
        this.groups = groups;
        this.sensitiveCount = sensitiveCount;
    }

    @Override
    public void run() {
        AppPermissionsView view = (AppPermissionsView) presenter.view;
        // Nothing to show once the screen has gone.
        if (view != null) {
            view.showPermissions(sensitiveCount, groups);
        }
    }
}
