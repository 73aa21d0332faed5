/*
 * Bridges a finished FileManager operation back to the file view presenter. It posts a
 * DelayedRunnable with code 6 to the presenter's handler, so the follow-up runs on that handler's
 * thread rather than on the caller's.
 */
package app.browser.task;

import app.compat.DelayedRunnable;
import app.files.FileManager;
import ora.browser.filebrowser.ui.presenter.FileViewPresenter;

public final class FileViewCallback implements FileManager.OperationListener {
    public final FileViewPresenter presenter;

    public FileViewCallback(FileViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onOperationDone() {
        presenter.handler.post(new DelayedRunnable(presenter, 6));
    }
}
