package fragments;

import app.permission.fragment.AppsFragment;
import app.permission.ui.PermissionManagerAdapter;

/** The apps page as its list's listener: the list reaches the page's empty view and activity. */
public final class ManagerListener implements PermissionManagerAdapter.Listener {
    public final AppsFragment fragment;

    public ManagerListener(AppsFragment fragment) {
        this.fragment = fragment;
    }
}
