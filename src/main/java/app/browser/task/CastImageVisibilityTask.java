/*
 * Reads the view through the listener's presenter when run, not when built, so an update is
 * skipped if the view was detached in between. The stored flag becomes the view's playing state.
 */
package app.browser.task;

import contract.CastImageView;
import ora.browser.filebrowser.ui.presenter.PlaybackListener;

public final class CastImageVisibilityTask implements Runnable {
    public final boolean visible;
    public final PlaybackListener presenter;

    public CastImageVisibilityTask(PlaybackListener presenter, boolean visible) {
        this.presenter = presenter;
        this.visible = visible;
    }

    @Override
    public final void run() {
        // The flag goes to setPlayingState; nothing happens when the view is detached.
        CastImageView view = (CastImageView) presenter.presenter.view;
        if (view != null) {
            view.setPlayingState(visible);
        }
    }
}
