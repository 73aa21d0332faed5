/*
 * Deletes a set of files in the background, then hands the same set back to a listener. Items with
 * empty paths, or paths that are not existing regular files, are skipped, and each delete result
 * is logged.
 */
package elvifen.scan;

import android.text.TextUtils;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import app.core3.Logger2;

import app.ui.list.DownloadItem;

import app.task.BaseAsyncTask;

public final class ElviFenDeleteTask extends BaseAsyncTask<Void, Void, Void> {
    public static final Logger2 logger = Logger2.create(ElviFenDeleteTask.class);
    public final Set<DownloadItem> files;
    public DeleteListener listener;
    public ElviFenDeleteTask(HashSet<DownloadItem> files) {
        this.files = files;
    }
    @Override
    public final Void doInBackground(Void... parameters) {
        // A null set deletes nothing, but onPostExecute still passes null to the listener.
        if (files != null) {
            for (DownloadItem item : files) {
                String path = item.path;
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                File deleteFile = new File(path);
                // Directories and missing paths fail this check, so only regular files are
                // removed.
                if (deleteFile.exists() && deleteFile.isFile()) {
                    // A false result or an exception is only logged; the item stays in the set
                    // either way.
                    try {
                        boolean result = deleteFile.delete();
                        logger.debug("File " + deleteFile.getName() + " is deleted " + result);
                    } catch (Exception e) {
                        logger.error(null, e);
                    }
                }
            }
        }
        return null;
    }
    @Override
    public final void onPostExecute(Void result) {
        if (listener != null) {
            // The listener receives the whole input set, not just the files that were actually
            // deleted.
            listener.onDeleteComplete(files);
        }
    }
    public interface DeleteListener {
        void onDeleteComplete(Set<DownloadItem> files);
    }
}
