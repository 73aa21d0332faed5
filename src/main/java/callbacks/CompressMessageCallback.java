package callbacks;

import android.os.Handler;
import android.os.Message;

import app.video.model.VideoCompressState;
import app.videocompress2.VideoCompressResultView;
import ora.lib.videocompress.ui.presenter.VideoCompressingPresenter;

/**
 * Takes VideoCompressService's replies on the main thread: 3 the video's compression started,
 * 4 its progress ("compress_progress", percent), 5 its result ("compress_state").
 */
public final class CompressMessageCallback implements Handler.Callback {
    public final VideoCompressingPresenter presenter;

    public CompressMessageCallback(VideoCompressingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean handleMessage(Message message) {
        VideoCompressResultView view = (VideoCompressResultView) presenter.view;
        switch (message.what) {
            case 3:
                presenter.compressing = true;
                return true;
            case 4:
                if (view != null) {
                    view.updateProgress(presenter.videoInfo, message.getData().getInt("compress_progress"));
                }
                return true;
            case 5: {
                presenter.compressing = false;
                VideoCompressState state = (VideoCompressState) message.getData().getSerializable("compress_state");
                if (state != null && view != null) {
                    // The service knows the files only; the video belongs to this run.
                    state.videoInfo = presenter.videoInfo;
                    view.onItemStatusChanged(state);
                }
                return true;
            }
            default:
                return false;
        }
    }
}
