package app.videocompress2;

import app.base.presenter.PresenterLifecycle;

/**
 * Beyond the presenter lifecycle, loadVideos() is the only entry point.
 */
public interface VideoCompressFooterView extends PresenterLifecycle {
    void loadVideos();
}
