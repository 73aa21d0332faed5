package callbacks;

import java.util.List;

import app.videocompress.VideoCompressController;
import app.videocompress2.VideoCompressView;
import ora.lib.videocompress.model.VideoInfo;
import ora.lib.videocompress.ui.presenter.CompressPreviewPresenter;

/**
 * The chosen videos for the compress preview: hands a background query's result to the view on the main thread, if one is still attached.
 */
public final class CompressPreviewQueryCallback implements VideoCompressController.QueryListener {
    public final CompressPreviewPresenter presenter;

    public CompressPreviewQueryCallback(CompressPreviewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onVideosLoaded(List<VideoInfo> videos) {
        presenter.handler.post(() -> {
            VideoCompressView view = (VideoCompressView) presenter.view;
            if (view != null) {
                view.showData(videos);
            }
        });
    }
}
