package contract;

import java.util.List;

import app.applock.ui.HeaderInfo;
import app.packages.PackageName;
import mvpview.BaseView;

/**
 * The list of apps to lock (AppLockAppListFragment), as its presenter reports to it.
 */
public interface AppLockAppListView extends BaseView {
    void showLockEnabled(boolean enabled);

    /** The locked apps, shown first; the view then asks for the rest. */
    void showLockedApps(List<PackageName> apps);

    /** The apps not locked yet, shown after the locked ones. */
    void showAppList(List<PackageName> packages);

    /** The header row above the list, or none for null. */
    void updateHeader(HeaderInfo header);
}
