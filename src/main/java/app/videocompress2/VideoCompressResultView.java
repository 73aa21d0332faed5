package app.videocompress2;

import android.content.Context;

import java.util.List;

import mvpview.BaseView;
import app.video.model.VideoCompressState;

import ora.lib.videocompress.model.VideoInfo;

/**
 * Combines the compression-run callbacks (started, progress, finished, cancelled, failed) with
 * list display, so one view can serve both.
 */
public interface VideoCompressResultView extends BaseView {
    void showCompressStarted();

    void showCompressProgress(VideoInfo videoInfo, int i);

    void showCompressFinished(int i, boolean z);

    void showCompressCancelled();

    void showVideoCompressed(VideoInfo videoInfo);

    void showCompressFailed();

    void showCompressState(VideoCompressState videoCompressState);

    void showLoading();

    void showVideos(List<VideoInfo> list);

    Context getContext();
}
