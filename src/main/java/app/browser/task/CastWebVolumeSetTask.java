package app.browser.task;

import contract.CastWebVideoView;
import ora.browser.filebrowser.ui.presenter.CastWebVideoPresenter;

public final class CastWebVolumeSetTask implements Runnable {
    public final float volume;
    public final CastWebVideoPresenter.PlayerListener presenter;

    public CastWebVolumeSetTask(CastWebVideoPresenter.PlayerListener presenter, float volume) {
        this.presenter = presenter;
        this.volume = volume;
    }

    @Override
    public final void run() {
        // The page reports the play position here (seconds); nothing when the view is detached.
        CastWebVideoView view = (CastWebVideoView) presenter.presenter.view;
        if (view != null) {
            view.onProgressChanged(volume);
        }
    }
}
