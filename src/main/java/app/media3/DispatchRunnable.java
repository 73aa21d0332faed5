package app.media3;

import app.download.DownloadListener2;
import app.videotask.VideoTaskItem;

/**
 * The app's merged step with a target and an argument: 1 records that a stream download has
 * started fetching.
 */
public final class DispatchRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object arg;

    public DispatchRunnable(int type, Object target, Object arg) {
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (type) {
            default: {
                DownloadListener2 listener = (DownloadListener2) target;
                VideoTaskItem item = (VideoTaskItem) arg;
                if (listener.downloader.database != null && item.subtitle != null && !item.subtitle.isEmpty()) {
                    listener.downloader.database.onStreamStarted(item);
                }
                break;
            }
        }
    }
}
