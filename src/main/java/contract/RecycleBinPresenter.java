package contract;

import java.util.HashSet;

import app.base.presenter.PresenterLifecycle;

/**
 * The WhatsApp cleaner's recycle bin presenter: loads the recycled files, restores or deletes a
 * selection of them.
 */
public interface RecycleBinPresenter extends PresenterLifecycle {
    void onLoadStarted();

    void restoreFiles(HashSet files);

    void deleteFiles(HashSet files);
}
