package app.videocompress2;

import java.util.ArrayList;

import app.base.presenter.PresenterLifecycle;

import ora.lib.videocompress.model.VideoInfo;

/**
 * Action contract for loading, compressing, updating and cancelling. The videos lists are raw
 * ArrayLists.
 */
public interface VideoCompressMainView extends PresenterLifecycle {
    void compressVideos(ArrayList videos, boolean z);

    void loadVideos();

    void updateVideo(VideoInfo videoInfo, int i);

    void cancel();

    void processVideos(ArrayList videos);
}
