package app.telsara.contract;

import app.base.presenter.PresenterLifecycle;
import app.packages2.PackageKey;

/** Presenter of the notification clean settings: which apps' notifications are intercepted. */
public interface TelsaRaSettingsFragment extends PresenterLifecycle {
    void loadSettings();

    void toggleInterceptType(PackageKey packageKey);
}
