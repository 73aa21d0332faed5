package app.callback;

import java.util.List;

import app.video.model.VideoCompressState;
import app.videocompress2.VideoCompressResultView;
import ora.lib.videocompress.ui.presenter.VideoCompressingPresenter;

/**
 * Runs when the compress results have been saved (type 3, the compressing screen): tells the view
 * on the main thread how many videos were saved, and whether they replaced the originals.
 */
public final class FinishRunnable implements Runnable {
    public final int type;
    public final VideoCompressingPresenter presenter;
    public final List<VideoCompressState> results;
    public final boolean replace;

    public FinishRunnable(int type, VideoCompressingPresenter presenter, List<VideoCompressState> results, boolean replace) {
        this.type = type;
        this.presenter = presenter;
        this.results = results;
        this.replace = replace;
    }

    @Override
    public void run() {
        int count = 0;
        for (VideoCompressState state : results) {
            if (state.completed) {
                count++;
            }
        }
        final int savedCount = count;
        presenter.handler.post(() -> {
            VideoCompressResultView view = (VideoCompressResultView) presenter.view;
            if (view != null) {
                view.onVideoResult(savedCount, replace);
            }
        });
    }
}
