package app.browser.task;

import app.browser.view.CastImageView;
import ora.browser.filebrowser.ui.presenter.CastImagePresenter;

public final class CastImageDisplayTask implements Runnable {
    public final int index;
    public final CastImagePresenter.PlaybackListener presenter;

    public CastImageDisplayTask(CastImagePresenter.PlaybackListener presenter, int index) {
        this.presenter = presenter;
        this.index = index;
    }

    @Override
    public final void run() {
        // Does nothing when the view is detached; the index goes to showImageAt unchanged.
        CastImageView view = (CastImageView) presenter.presenter.view;
        if (view != null) {
            view.showImageAt(index);
        }
    }
}
