/*
 * Runnable that forwards a delay to the owner's progress listener, cast to
 * DownloadCallbacks.ProgressHandler.
 */
package app.download4;

import download.DownloadCallbacks;

public final class ProgressNotifyRunnable implements Runnable {
    public final long delayMillis;
    public final DownloadTaskProgressEvents owner;

    public ProgressNotifyRunnable(DownloadTaskProgressEvents owner, long delayMillis) {
        this.owner = owner;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        // onDelayed receives delayMillis plus 2000 as an int, so a delay of 1000 is sent as 3000.
        DownloadTaskProgressEvents.ProgressListener progressListener = owner.progressListener;
        ((DownloadCallbacks.ProgressHandler) progressListener).onDelayed((int) (delayMillis + 2000));
    }
}
