package app.title;

import com.welvelix.common.ui.view.TitleBar;

import ora.lib.permissionmanager.ui.activity.PermissionManagerMainActivity;

/**
 * Title bar button clicks, merged: type picks the caller's case.
 */
public final class TitleAction implements TitleBar.i_2 {
    public final Object target;
    public final int type;

    public TitleAction(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onClick(android.view.View view) {
        switch (type) {
            case 7: {
                // The search button of the permission manager's apps page opens the search field.
                PermissionManagerMainActivity activity = (PermissionManagerMainActivity) target;
                activity.titleBar.j(TitleBar.Mode.Search);
                return;
            }
            default:
                return;
        }
    }
}
