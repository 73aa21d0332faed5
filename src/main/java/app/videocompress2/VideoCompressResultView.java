package app.videocompress2;

import android.content.Context;

import java.util.List;

import mvpview.BaseView;
import app.video.model.VideoCompressState;

import ora.lib.videocompress.model.VideoInfo;

/**
 * Combines the compression-run callbacks (started, progress, per-video result, stopped, saving) with
 * list display, so one view can serve both.
 */
public interface VideoCompressResultView extends BaseView {
    void startCompressing();

    void updateProgress(VideoInfo videoInfo, int percent);

    void onVideoResult(int successCount, boolean videoWrote);

    void onCompressStopped();

    void onVideoItemUpdated(VideoInfo videoInfo);

    void showSavingDialog();

    void onItemStatusChanged(VideoCompressState videoCompressState);

    void showLoading();

    void showVideoList(List<VideoInfo> list);

    Context getContext();
}
