package duplicatetask;

import duplicatescanner.ScanSource;

/**
 * Hands the scan's progress to its task, and the task's cancel to the scan.
 */
public final class ScanTaskCallback implements ScanSource.Listener {
    public final DownloadTask task;

    public ScanTaskCallback(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void onFilesFound(int foundFiles, long foundBytes) {
        task.postProgress(foundFiles, foundBytes);
    }

    @Override
    public boolean isCancelled() {
        return task.isCancelled();
    }
}
