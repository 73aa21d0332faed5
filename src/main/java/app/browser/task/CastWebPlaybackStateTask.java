/*
 * Applies a playing or paused report to the web video presenter. Playing starts its position timer
 * and paused cancels it, and the view is told afterwards.
 */
package app.browser.task;

import contract.CastWebVideoView;
import ora.browser.filebrowser.ui.presenter.CastWebVideoPresenter;

public final class CastWebPlaybackStateTask implements Runnable {
    public final boolean playing;
    public final CastWebVideoPresenter.PlayerListener presenter;

    public CastWebPlaybackStateTask(CastWebVideoPresenter.PlayerListener presenter, boolean playing) {
        this.presenter = presenter;
        this.playing = playing;
    }

    @Override
    public final void run() {
        CastWebVideoPresenter presenter = this.presenter.presenter;
        CastWebVideoView view = (CastWebVideoView) presenter.view;
        // When the view is detached, the timer is left untouched as well, so a report that arrives
        // after detach does not restart it.
        if (view != null) {
            boolean playing = this.playing;
            if (playing) {
                presenter.startPositionTimer();
            } else {
                presenter.cancelPositionTimer();
            }
            view.onPlayingChanged(playing);
        }
    }
}
