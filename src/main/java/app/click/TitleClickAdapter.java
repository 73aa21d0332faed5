package app.click;

import android.view.View;

import ora.lib.permissionmanager.ui.activity.PermissionManagerMainActivity;

/**
 * Title bar clicks that are plain view clicks, merged: type picks the caller's case.
 */
public final class TitleClickAdapter implements View.OnClickListener {
    public final Object target;
    public final int type;

    public TitleClickAdapter(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 4: {
                // Back out of the permission manager's search: the apps page lists every app again.
                PermissionManagerMainActivity.applySearchFilter((PermissionManagerMainActivity) target, null);
                return;
            }
            default:
                return;
        }
    }
}
