package download;

import app.download4.DownloadTaskProgressEvents;

/** What the download engine tells its progress notifier. */
public final class DownloadCallbacks {
    private DownloadCallbacks() {
    }

    /** Shows a task's progress notification (id task id + 2000) and takes notifications away. */
    public interface ProgressHandler extends DownloadTaskProgressEvents.ProgressListener {
        void onProgress(long taskId);

        void onDelayed(int notificationId);
    }
}
