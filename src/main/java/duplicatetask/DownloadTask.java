package duplicatetask;

import app.core3.ManagedAsyncTask;
import duplicatemodel.DuplicateFileResult;
import duplicatescanner.ScanSource;

/**
 * Runs the duplicate scan off the main thread and reports progress and the result there.
 */
public final class DownloadTask extends ManagedAsyncTask<Void, Object, DuplicateFileResult> {
    public ScanSource source;
    public Listener listener;

    @Override
    public final DuplicateFileResult runInBackground(Void[] params) {
        return source.scan();
    }

    /** Called by the scan's thread; the listener hears about it on the main thread. */
    public final void postProgress(int foundFiles, long foundBytes) {
        publishProgress(foundFiles, foundBytes);
    }

    @Override
    public final void onProgressUpdate(Object... values) {
        if (listener != null) {
            listener.onFilesFound(this, (Long) values[1], (Integer) values[0]);
        }
    }

    @Override
    public final void onPostRun(DuplicateFileResult result) {
        if (listener != null) {
            listener.onCleanFinished(this, result);
        }
    }

    public interface Listener {
        void onFilesFound(DownloadTask task, long totalSize, int foundFiles);

        void onCleanFinished(DownloadTask task, DuplicateFileResult result);
    }
}
