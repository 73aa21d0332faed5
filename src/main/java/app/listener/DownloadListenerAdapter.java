package app.listener;

import app.videotask.VideoTaskItem;

/**
 * What the stream downloader (app.ads.AdEventDispatcher) reports about a task, one method per
 * step. Subclasses override the steps they act on.
 */
public abstract class DownloadListenerAdapter {
    public void onDownloadDefault(VideoTaskItem task) {
    }

    public void onDownloadPending(VideoTaskItem task) {
    }

    public void onDownloadPrepare(VideoTaskItem task) {
    }

    public void onDownloadStart(VideoTaskItem task) {
    }

    public void onDownloadProgress(VideoTaskItem task) {
    }

    /** processingProgress runs 0 to 100 while the downloaded pieces are joined into one file. */
    public void onDownloadPostProcess(int processingProgress, VideoTaskItem task) {
    }

    public void onDownloadPause(VideoTaskItem task) {
    }

    public void onDownloadError(VideoTaskItem task) {
    }

    public void onDownloadSuccess(VideoTaskItem task) {
    }
}
