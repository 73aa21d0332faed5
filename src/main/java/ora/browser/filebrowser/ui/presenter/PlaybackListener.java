/*
 * Passes the slideshow's control-visibility reports to the presenter, posting a
 * CastImageVisibilityTask on its main handler so the view changes on the main thread.
 */
package ora.browser.filebrowser.ui.presenter;

import app.cast.control.WebMediaController;

import app.browser.task.CastImageVisibilityTask;

public final class PlaybackListener implements WebMediaController.ImageSlideshow.MarkerListener {
    public final CastImagePresenter presenter;


    public PlaybackListener(CastImagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void setControlsVisible(boolean visible) {
        presenter.mainHandler.post(new CastImageVisibilityTask(this, visible));
    }
}
