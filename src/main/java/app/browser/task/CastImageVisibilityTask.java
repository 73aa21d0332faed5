package app.browser.task;

import app.browser.view.CastImageView;
import ora.browser.filebrowser.ui.presenter.CastImagePresenter;

public final class CastImageVisibilityTask implements Runnable {
    public final boolean visible;
    public final CastImagePresenter.PlaybackListener presenter;

    public CastImageVisibilityTask(CastImagePresenter.PlaybackListener presenter, boolean visible) {
        this.presenter = presenter;
        this.visible = visible;
    }

    @Override
    public final void run() {
        // The flag goes to setSlideshowPlaying; nothing happens when the view is detached.
        CastImageView view = (CastImageView) presenter.presenter.view;
        if (view != null) {
            view.setSlideshowPlaying(visible);
        }
    }
}
