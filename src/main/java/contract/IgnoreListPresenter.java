package contract;

import app.base.presenter.PresenterLifecycle;

import app.model2.PackageIdentity;

/**
 * The antivirus ignore-list presenter: takes an app off the ignore list.
 */
public interface IgnoreListPresenter extends PresenterLifecycle {
    void removeIgnoredItem(PackageIdentity app);
}
