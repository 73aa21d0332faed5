package app.videocompress2;

import java.util.ArrayList;

import app.base.presenter.PresenterLifecycle;

import ora.lib.videocompress.model.VideoInfo;

/**
 * Action contract for querying, compressing, saving and cancelling. The videos lists are raw
 * ArrayLists.
 */
public interface VideoCompressMainView extends PresenterLifecycle {
    void saveCompressResult(ArrayList videos, boolean replace);

    void startCompressWhenConnected();

    void compressVideo(VideoInfo videoInfo, int compressLevel);

    void cancelCompress();

    void queryVideoInfos(ArrayList videos);
}
