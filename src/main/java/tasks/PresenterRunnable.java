package tasks;

import app.mvp.ProgressView;
import ora.browser.filebrowser.ui.presenter.MediaViewPresenter;
import ora.lib.oblebex.ui.presenter.WebBrowserDownloadsPresenter;

/**
 * A presenter's follow-up on its handler, by type: 7 reloads the media list after a file
 * operation; 10 tells the downloads screen that a rename failed (the name was taken or the file
 * could not be renamed).
 */
public final class PresenterRunnable implements Runnable {
    public final Object presenter;
    public final int type;

    public PresenterRunnable(Object presenter, int type) {
        this.presenter = presenter;
        this.type = type;
    }

    @Override
    public final void run() {
        if (type == 7) {
            // The shared file manager reported a finished operation (MediaViewCallback): the
            // media list is read again.
            ((MediaViewPresenter) presenter).refresh(false);
            return;
        }
        if (type != 10) {
            throw new IllegalStateException("PresenterRunnable type " + type + " is not written here");
        }
        ProgressView view = ((WebBrowserDownloadsPresenter) presenter).view;
        if (view != null) {
            view.onCompleted();
        }
    }
}
