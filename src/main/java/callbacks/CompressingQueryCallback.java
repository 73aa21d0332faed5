package callbacks;

import java.util.List;

import app.videocompress.VideoCompressController;
import app.videocompress2.VideoCompressResultView;
import ora.lib.videocompress.model.VideoInfo;
import ora.lib.videocompress.ui.presenter.VideoCompressingPresenter;

/**
 * The videos to compress, for the compressing screen: hands a background query's result to the view on the main thread, if one is still attached.
 */
public final class CompressingQueryCallback implements VideoCompressController.QueryListener {
    public final VideoCompressingPresenter presenter;

    public CompressingQueryCallback(VideoCompressingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onVideosLoaded(List<VideoInfo> videos) {
        presenter.handler.post(() -> {
            VideoCompressResultView view = (VideoCompressResultView) presenter.view;
            if (view != null) {
                view.showVideoList(videos);
            }
        });
    }
}
