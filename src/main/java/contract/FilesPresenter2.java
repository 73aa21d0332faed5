package contract;

import app.base.presenter.PresenterLifecycle;

/**
 * What the files tab asks of its presenter.
 */
public interface FilesPresenter2 extends PresenterLifecycle {
    void cancel();
    void createFolder(String name, String folderName);
    void startBackground();
    void reloadFiles();
}
