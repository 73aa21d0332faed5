/*
 * Deletes each file entry in the list and sums the sizes of only those files whose delete
 * succeeded into freedSize. After runInBackground finishes, onTaskPostExecute adds that total to
 * the stored cleaned size and notifies the listener. The listener must be a bc_2 whose b field is
 * a WhatsAppCleanerMainPresenter, because the callback casts to both.
 */
package app.junk.task;

import android.content.Context;

import app.device.FileUtils;
import app.recycle.FileEntry;
import app.util.CleanTimeStore;

import com.applovin.impl.bc_2;

import concurrent.BaseAsyncTask;

import java.io.File;
import java.util.List;

import ora.lib.whatsappcleaner.ui.presenter.WhatsAppCleanerMainPresenter;

public final class DeleteJunkFilesTask extends BaseAsyncTask {
    public List<FileEntry> files;
    public Context context;
    public DeleteListener listener;
    public long freedSize;

    @Override
    public final void onTaskPostExecute(Object unused) {
        Context context = this.context;
        CleanTimeStore.addCleanedSize(this.freedSize, context);

        DeleteListener listener = this.listener;
        if (listener != null) {
            ((WhatsAppCleanerMainPresenter) ((bc_2) listener).b).onJunkDeleted();
        }
    }

    @Override
    public final Object runInBackground(Object[] uArr) {
        this.freedSize = 0L;
        for (FileEntry entry : this.files) {
            File file = entry.file;
            // The size is read before deleting because a deleted file can no longer report it.
            long fileSize = FileUtils.getFileSize(file);
            if (file.delete()) {
                this.freedSize += fileSize;
            }
        }
        return null;
    }

    public interface DeleteListener {
    }
}
