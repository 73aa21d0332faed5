package app.browser.task;

import contract.CastImageView;
import ora.browser.filebrowser.ui.presenter.PlaybackListener;

public final class CastImageDisplayTask implements Runnable {
    public final int index;
    public final PlaybackListener presenter;

    public CastImageDisplayTask(PlaybackListener presenter, int index) {
        this.presenter = presenter;
        this.index = index;
    }

    @Override
    public final void run() {
        // Does nothing when the view is detached; the index goes to setCurrentPage unchanged.
        CastImageView view = (CastImageView) presenter.presenter.view;
        if (view != null) {
            view.setCurrentPage(index);
        }
    }
}
