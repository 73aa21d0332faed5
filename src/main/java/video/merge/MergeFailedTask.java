/*
 * Runnable that reports a failed merge by passing onTransformFailed an exception whose message
 * carries the result code. The callback must be a DownloadMergeCallback, or the cast throws.
 */
package video.merge;

import listener.MergeCallback;

public final class MergeFailedTask implements Runnable {
    public final MergeCallback callback;
    public final int resultCode;

    public MergeFailedTask(MergeCallback mergeCallback, int i) {
        this.callback = mergeCallback;
        this.resultCode = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ((DownloadMergeCallback) this.callback).onTransformFailed(new Exception("mergeVideo failed, result=" + this.resultCode));
    }
}
