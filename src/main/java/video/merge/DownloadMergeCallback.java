package video.merge;

import android.util.Log;

import java.io.File;

import app.listener.DownloadListenerAdapter;
import app.videotask.VideoTaskItem;
import listener.MergeCallback;

/**
 * The downloader's side of one merge: the task, where its merged file goes, and the stream
 * downloader's listener, which hears the merge as the download's post-processing (progress) and
 * end (success or error).
 */
public final class DownloadMergeCallback implements MergeCallback {
    public final VideoTaskItem task;
    public final String outputPath;
    public final DownloadListenerAdapter callback;

    public DownloadMergeCallback(VideoTaskItem task, String outputPath, DownloadListenerAdapter callback) {
        this.task = task;
        this.outputPath = outputPath;
        this.callback = callback;
    }

    /** A half-written output is removed and the task ends in error (state 6); its segments stay. */
    @Override
    public void onTransformFailed(Exception e) {
        Log.w("VideoDownloadManager", "VideoMerge onTransformFailed", e);
        new File(outputPath).delete();
        task.errorReason = e.getMessage();
        task.state = 6;
        callback.onDownloadError(task);
    }
}
