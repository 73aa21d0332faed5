package app.browser.task;

import androidx.activity.l_2;

import app.files.FileManager;
import ora.browser.filebrowser.ui.presenter.CastChooseFilePresenter;

/**
 * When a file operation completes, posts the chooser's reload (l_2 action 4) onto the presenter's handler
 * rather than running it on the caller's thread.
 */
public final class CastFileOperationListener implements FileManager.OperationListener {
    public final CastChooseFilePresenter presenter;

    public CastFileOperationListener(CastChooseFilePresenter castChooseFilePresenter) {
        this.presenter = castChooseFilePresenter;
    }

    @Override
    public final void onOperationDone() {
        CastChooseFilePresenter castChooseFilePresenter = this.presenter;
        castChooseFilePresenter.handler.post(new l_2(castChooseFilePresenter, 4));
    }
}
