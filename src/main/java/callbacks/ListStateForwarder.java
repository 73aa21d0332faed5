package callbacks;

import java.util.List;

import app.applock.ui.HeaderInfo;
import app.packages.PackageName;
import contract.AppLockAppListView;
import ora.lib.applock.ui.presenter.AppLockAppListPresenter;
import tasks.LoadLockTask;

/**
 * Hands loaded list state to a presenter's view; the kind says which.
 */
public final class ListStateForwarder implements LoadLockTask.Callback {
    public final Object target;
    public final int kind;

    public ListStateForwarder(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onLockedAppsLoaded(List<PackageName> lockedApps, HeaderInfo header) {
        switch (kind) {
            case 3: {
                // The app lock list: header first, then the locked apps (which ask for the rest).
                AppLockAppListView view = ((AppLockAppListPresenter) target).view;
                if (view != null) {
                    view.updateHeader(header);
                    view.showLockedApps(lockedApps);
                }
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
