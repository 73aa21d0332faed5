/*
 * Runnable that passes a delay to the owner's progress listener through
 * DownloadCallbacks.ProgressHandler.onDelayed.
 */
package app.download4;

import download.DownloadCallbacks;

public final class ProgressNotifyDelayRunnable implements Runnable {
    public final long delayMillis;
    public final DownloadTaskProgressEvents owner;

    public ProgressNotifyDelayRunnable(DownloadTaskProgressEvents owner, long delayMillis) {
        this.owner = owner;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        // The value sent is the stored delay plus 2000, narrowed to int; for example, 500 becomes
        // 2500.
        DownloadTaskProgressEvents.ProgressListener progressListener = owner.progressListener;
        ((DownloadCallbacks.ProgressHandler) progressListener).onDelayed((int) (delayMillis + 2000));
    }
}
