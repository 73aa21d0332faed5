/*
 * Tells the presenter's view how many images a run will handle. CompressTask posts it once before
 * processing the first image, with total possibly 0.
 */
package app.jalrivia.task;

import app.veldetor.ProgressView;

import ora.lib.photocompress.ui.presenter.PhotoCompressingPresenter;

public final class StartTask implements Runnable {
    public final PhotoCompressingPresenter.CompressSession state;
    public final int total;

    public StartTask(PhotoCompressingPresenter.CompressSession session, int total) {
        this.state = session;
        this.total = total;
    }

    @Override
    public void run() {
        PhotoCompressingPresenter.CompressSession session = state;
        int total = this.total;
        ProgressView view = (ProgressView) session.presenter.view;
        if (view != null) {
            view.showStatus(total);
        }
    }
}
