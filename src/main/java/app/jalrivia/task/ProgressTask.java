/*
 * Shows how many of the run's images are done, as total and processed, on the presenter's view.
 * CompressTask posts one per image through the handler.
 */
package app.jalrivia.task;

import app.veldetor.ProgressView;

import ora.lib.photocompress.ui.presenter.PhotoCompressingPresenter;

public final class ProgressTask implements Runnable {
    public final PhotoCompressingPresenter.CompressSession state;
    public final int total;
    public final int processed;

    public ProgressTask(PhotoCompressingPresenter.CompressSession session, int total, int processed) {
        this.state = session;
        this.total = total;
        this.processed = processed;
    }

    @Override
    public void run() {
        PhotoCompressingPresenter.CompressSession session = state;
        int total = this.total;
        int processed = this.processed;
        // Nothing is shown while the presenter has no view.
        ProgressView view = (ProgressView) session.presenter.view;
        if (view != null) {
            view.showResult(total, processed);
        }
    }
}
