/*
 * Restores recycled files by renaming each one from the WhatsApp recycle bin folder back to its
 * recorded source path and deleting its record. Restored paths are rescanned with the media
 * scanner in batches of 100. Pre-execute shows a restore progress dialog sized to the set, and
 * each item publishes the running processed count. Post-execute subtracts the restored bytes from
 * the stored cleaned size, dismisses the dialog and reloads the presenter. The listener must be a
 * FileRecycleBinPresenter.RestoreCallback.
 */
package app.junk.task;

import android.annotation.SuppressLint;
import android.content.Context;

import app.device.FileUtils;
import app.device.MediaScanner;
import app.junk.RecycleBinCleaner;
import app.recycle.RecycledFile;
import app.util.CleanTimeStore;
import app.util.RecycleBinDirs;

import concurrent.BaseAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import ora.lib.whatsappcleaner.ui.presenter.FileRecycleBinPresenter;
import contract.RecycleBinView;

public final class RecycleBinRestoreTask extends BaseAsyncTask {
    @SuppressLint("StaticFieldLeak")
    public Context context;
    public Set<RecycledFile> items;
    public RecycleBinCleaner recycleBin;
    public RestoreListener listener;
    public long restoredSize;
    public int restoredCount;
    public int failedCount;

    @Override
    public final void onTaskPostExecute(Object obj) {
        // Passing the negated size takes the restored bytes back out of the cleaned total that the
        // clean tasks add to.
        CleanTimeStore.addCleanedSize(-this.restoredSize, this.context);
        RestoreListener callback = this.listener;
        if (callback != null) {
            FileRecycleBinPresenter presenter = ((FileRecycleBinPresenter.RestoreCallback) callback).this$0;
            RecycleBinView view = (RecycleBinView) presenter.view;
            if (view != null) {
                view.dismissRestoreProgressDialog();
                presenter.reloadData();
            }
        }
    }

    @Override
    public final void onTaskPreExecute() {
        RestoreListener callback = this.listener;
        if (callback != null) {
            int size = this.items.size();
            RecycleBinView view = (RecycleBinView) ((FileRecycleBinPresenter.RestoreCallback) callback).this$0.view;
            if (view != null) {
                view.showRestoreProgressDialog(size, this.taskId);
            }
        }
    }

    @Override
    public final Object runInBackground(Object[] params) {
        // A null or empty set returns at once, leaving restoredSize and both counts unchanged.
        if (!(this.items == null || this.items.isEmpty())) {
            this.restoredSize = 0L;
            ArrayList files = new ArrayList(100);
            Iterator itr = this.items.iterator();
            while (true) {
                if (itr.hasNext()) {
                    RecycledFile rF = (RecycledFile) itr.next();
                    RecycleBinCleaner bin = this.recycleBin;

                    boolean restored = false;
                    // Move the recycled file back to its source path; drop the record if the file is gone
                    synchronized (bin) {
                        File file = RecycleBinDirs.getWhatsappFile(bin.context, rF.uuid);
                        if (file.exists()) {
                            if (file.renameTo(new File(rF.sourcePath))) {
                                RecycleBinCleaner.LOG.debug("Succeed to restore recycled photo, sourcePath: " + rF.sourcePath);
                                // The record is removed only after the rename succeeds; a failed
                                // rename leaves both the file and its record in the bin.
                                bin.deleteRecord(rF);
                                restored = true;
                            } else {
                                RecycleBinCleaner.LOG.error("Fail to restore recycled photo, " + file.getAbsolutePath() + " -> "
                                        + rF.sourcePath, null);
                            }
                        } else {
                            RecycleBinCleaner.LOG.error("Photo file do not exist, path: " + file.getAbsolutePath() + ", uuid: "
                                    + rF.uuid, null);
                            // A record whose file is missing is deleted but still counted as a
                            // failure, so it disappears from the bin list after the reload.
                            bin.deleteRecord(rF);
                        }
                    }

                    if (!restored) {
                        this.failedCount++;
                    } else {
                        this.restoredCount++;
                        // The size is measured at the source path because the file now lives
                        // there.
                        this.restoredSize += FileUtils.getFileSize(new File(rF.sourcePath));
                        files.add(rF.sourcePath);
                        // Restored paths go to the media scanner in batches of 100, and the rest
                        // are flushed once the iterator is exhausted; 130 restores give scans of
                        // 100 and 30.
                        if (files.size() >= 100) {
                            MediaScanner.scanFileList(this.context, files);
                            files.clear();
                        }
                    }
                    // The published count includes failures, matching the dialog total taken from
                    // items.size().
                    publishProgress(
                        new Integer[]{this.restoredCount + this.failedCount}
                    );
                } else {
                    if (!files.isEmpty()) {
                        MediaScanner.scanFileList(this.context, files);
                        files.clear();
                    }
                    break;
                }
            }
        }

        return null;
    }

    @Override
    public final void onProgressUpdate(Object[] objArr) {
        Integer[] numArr = (Integer[]) objArr;
        RestoreListener listener = this.listener;
        if (listener != null) {
            this.items.size();
            int progress = numArr[0];
            RecycleBinView view = (RecycleBinView) ((FileRecycleBinPresenter.RestoreCallback) listener).this$0.view;
            if (view != null) {
                view.updateRestoreProgress(progress);
            }
        }
    }

    public interface RestoreListener {
    }
}
