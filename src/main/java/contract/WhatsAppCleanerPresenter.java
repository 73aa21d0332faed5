package contract;

import app.base.presenter.PresenterLifecycle;
import app.recycle.FileBatch;

/**
 * The WhatsApp cleaner's main presenter: scans WhatsApp's folders and deletes a kind of junk.
 */
public interface WhatsAppCleanerPresenter extends PresenterLifecycle {
    void startScan();

    void deleteJunk(FileBatch files);
}
