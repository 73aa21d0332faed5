package disguise;

import java.util.List;

import app.packages.AppEntry;
import contract.DisguiseLockView;
import ora.lib.applock.ui.presenter.DisguiseLockPresenter;

/**
 * Hands the loaded disguise list to the presenter's view.
 */
public final class DisguiseTaskCallback {
    public final DisguiseLockPresenter presenter;

    public DisguiseTaskCallback(DisguiseLockPresenter presenter) {
        this.presenter = presenter;
    }

    public void onAppsLoaded(List<AppEntry> apps) {
        DisguiseLockView view = (DisguiseLockView) presenter.view;
        if (view != null) {
            view.showDisguiseApps(apps);
        }
    }
}
