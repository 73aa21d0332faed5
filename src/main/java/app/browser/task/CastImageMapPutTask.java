package app.browser.task;

import app.cast.control.WebMediaController;
import ora.browser.filebrowser.ui.presenter.CastImagePresenter;

public final class CastImageMapPutTask implements Runnable {
    public final int index;
    public final int value;
    public final CastImagePresenter presenter;

    public CastImageMapPutTask(CastImagePresenter presenter, int index, int value) {
        this.presenter = presenter;
        this.index = index;
        this.value = value;
    }

    @Override
    public final void run() {
        CastImagePresenter presenter = this.presenter;
        WebMediaController.ImageSlideshow ctrl = presenter.controller;
        // The value is stored before jumpTo(index), so it is already in orientations when that
        // index is shown. The slideshow then resumes.
        ctrl.orientations.put(index, value);
        ctrl.jumpTo(index);
        presenter.resume();
    }
}
