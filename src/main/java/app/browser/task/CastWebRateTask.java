/*
 * Reads the view through the listener's presenter when run, and passes the stored float unchanged
 * to onDurationChanged.
 */
package app.browser.task;

import contract.CastWebVideoView;
import ora.browser.filebrowser.ui.presenter.CastWebVideoPresenter;

public final class CastWebRateTask implements Runnable {
    /**
     * The name notwithstanding, this value reaches the view only as the duration.
     */
    public final float rate;
    public final CastWebVideoPresenter.PlayerListener presenter;

    public CastWebRateTask(CastWebVideoPresenter.PlayerListener presenter, float rate) {
        this.presenter = presenter;
        this.rate = rate;
    }

    @Override
    public final void run() {
        // The page reports the duration here (seconds); nothing when the view is detached.
        CastWebVideoView view = (CastWebVideoView) presenter.presenter.view;
        if (view != null) {
            view.onDurationChanged(rate);
        }
    }
}
