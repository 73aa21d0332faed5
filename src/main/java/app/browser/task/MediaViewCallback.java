/*
 * Bridges a finished FileManager operation back to the media view presenter. It posts a
 * PresenterRunnable with code 7 to the presenter's handler, so the follow-up runs on that
 * handler's thread.
 */
package app.browser.task;

import app.files.FileManager;
import tasks.PresenterRunnable;
import ora.browser.filebrowser.ui.presenter.MediaViewPresenter;

public final class MediaViewCallback implements FileManager.OperationListener {
    public final MediaViewPresenter presenter;

    public MediaViewCallback(MediaViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onOperationDone() {
        presenter.handler.post(new PresenterRunnable(presenter, 7));
    }
}
