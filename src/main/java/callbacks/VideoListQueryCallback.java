package callbacks;

import java.util.List;

import app.videocompress.VideoCompressController;
import app.videocompress2.VideoCompressSelectView;
import ora.lib.videocompress.model.VideoInfo;
import ora.lib.videocompress.ui.presenter.VideoListPresenter;

/**
 * The album's videos for the compress picker: hands a background query's result to the view on the main thread, if one is still attached.
 */
public final class VideoListQueryCallback implements VideoCompressController.QueryListener {
    public final VideoListPresenter presenter;

    public VideoListQueryCallback(VideoListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onVideosLoaded(List<VideoInfo> videos) {
        presenter.handler.post(() -> {
            VideoCompressSelectView view = (VideoCompressSelectView) presenter.view;
            if (view != null) {
                view.showData(videos);
            }
        });
    }
}
