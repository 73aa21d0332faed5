/*
 * Runnable that completes a successful merge: it fills the task item with the merged file's
 * details, reports success, and then deletes the other files in the output's directory.
 */
package video.merge;

import android.util.Log;

import app.videotask.VideoTaskItem;

import java.io.File;

import listener.MergeCallback;

public final class MergeFinishedTask implements Runnable {
    public final MergeCallback callback;

    public MergeFinishedTask(MergeCallback mergeCallback) {
        this.callback = mergeCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DownloadMergeCallback downloadMergeCallback = (DownloadMergeCallback) this.callback;
        String str = downloadMergeCallback.outputPath;
        Log.i("VideoDownloadManager", "VideoMerge onTransformFinished outputPath=" + str);
        VideoTaskItem videoTaskItem = downloadMergeCallback.task;
        videoTaskItem.filePath = "merged.mp4";
        videoTaskItem.localFile = str;
        videoTaskItem.errorReason = "video/mp4";
        videoTaskItem.type = 3;
        // Success is reported before the cleanup, so the listener runs while the other files still
        // exist.
        downloadMergeCallback.callback.onDownloadSuccess(videoTaskItem);
        // Remove the intermediate segment files, keeping only the merged output
        File[] listFiles = new File(str).getParentFile().listFiles();
        if (listFiles != null) {
            for (File file : listFiles) {
                // Matching is by path suffix, so only files ending in merged.mp4 are kept; an
                // output with any other name would be deleted too.
                if (!file.getAbsolutePath().endsWith("merged.mp4")) {
                    file.delete();
                }
            }
        }
    }
}
