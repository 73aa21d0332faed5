/*
 * Runnable that logs one merge progress value and forwards it to the download callback as
 * post-processing progress. The int cast truncates toward zero, so 42.7 becomes 42.
 */
package video.merge;

import android.util.Log;

import listener.MergeCallback;

public final class MergeProgressTask implements Runnable {
    public final MergeCallback callback;
    public final float progress;

    public MergeProgressTask(MergeCallback mergeCallback, float f) {
        this.callback = mergeCallback;
        this.progress = f;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DownloadMergeCallback downloadMergeCallback = (DownloadMergeCallback) this.callback;
        downloadMergeCallback.getClass();
        float f = this.progress;
        Log.i("VideoDownloadManager", "VideoMerge onTransformProgress progress=" + f);
        downloadMergeCallback.callback.onDownloadPostProcess((int) f, downloadMergeCallback.task);
    }
}
