/*
 * Hands the final totals of a compression run to the presenter's view. CompressTask posts it to
 * the presenter's handler once after its image loop ends, including when the run was cancelled.
 */
package app.jalrivia.task;

import app.veldetor.ProgressView;

import ora.lib.photocompress.ui.presenter.PhotoCompressingPresenter;

public final class CompleteTask implements Runnable {
    public final PhotoCompressingPresenter.CompressSession state;
    public final int total;
    public final int processed;
    public final long originalSize;
    public final long compressedSize;

    public CompleteTask(PhotoCompressingPresenter.CompressSession session, int total, int processed, long originalSize, long compressedSize) {
        this.state = session;
        this.total = total;
        this.processed = processed;
        this.originalSize = originalSize;
        this.compressedSize = compressedSize;
    }

    @Override
    public void run() {
        PhotoCompressingPresenter.CompressSession session = state;
        int total = this.total;
        int processed = this.processed;
        long originalSize = this.originalSize;
        long compressedSize = this.compressedSize;
        // A null view means the totals are dropped without any other effect.
        ProgressView view = (ProgressView) session.presenter.view;
        if (view != null) {
            view.updateProgress(total, processed, originalSize, compressedSize);
        }
    }
}
