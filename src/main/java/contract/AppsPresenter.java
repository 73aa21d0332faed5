package contract;

import app.base.presenter.PresenterLifecycle;

public interface AppsPresenter extends PresenterLifecycle {
    void scanApp(String packageName);

    void addToIgnoreList(String packageName);
}
