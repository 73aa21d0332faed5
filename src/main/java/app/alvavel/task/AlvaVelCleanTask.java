/*
 * Moves the selected photos into a recycle-bin directory, records each move, and works out which
 * similar-photo groups remain. onPreRun shows a notice with the number of photos to handle.
 * runInBackground renames each file into the bin under a random name, inserts a
 * PhotoRecycleBinItem row, batches the moved paths for media rescans, prunes a working copy of the
 * groups and publishes the count processed so far. onPostRun adds the freed bytes to
 * CleanTimeStore and, when a callback is set, gives the pruned groups to the presenter for
 * display. Every UI step casts the callback to SimilarPhotoMainPresenter.CleanTaskCallback.
 */
package app.alvavel.task;

import android.annotation.SuppressLint;
import android.content.Context;

import app.device.MediaScanner;

import app.util.CleanTimeStore;
import app.util.RecycleBinDirs;

import app.view.contract.ProgressView;

import app.core3.ManagedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import ora.lib.similarphoto.ui.presenter.SimilarPhotoMainPresenter;

import photomodel.PhotoItem;
import photomodel.PhotoRecycleBinItem;
import photomodel.SimilarPhotoGroup;

import recyclebin.PhotoRecycleBinController;

public final class AlvaVelCleanTask extends ManagedAsyncTask<Void, Integer, Void> {
    public int successCount = 0;
    public int failedCount = 0;
    /**
     * Sum of photo.size over the photos still in groups after pruning. It is computed once at the
     * end of runInBackground.
     */
    public long totalSize = 0L;
    /**
     * Bytes actually moved into the bin. It is reset at the start of runInBackground and always
     * passed to CleanTimeStore in onPostRun.
     */
    public long cleanedSize = 0L;
    public final List<SimilarPhotoGroup> sourceGroups;
    /**
     * The constructor copies the caller's set, so later changes to that set don't alter what gets
     * cleaned. HashSet order, not selection order, decides the processing order.
     */
    public final HashSet<PhotoItem> selectedPhotos;
    public final PhotoRecycleBinController storage;
    @SuppressLint({"StaticFieldLeak"})
    public final Context appContext;
    public AlvaVelCleanCallback callback;
    /**
     * Null until runInBackground fills it from copyGroups; it is then pruned in place and handed
     * to the presenter.
     */
    public ArrayList<SimilarPhotoGroup> groups;

    public AlvaVelCleanTask(Context context, List<SimilarPhotoGroup> list, Set<PhotoItem> selectedPhotos) {
        this.sourceGroups = list;
        this.selectedPhotos = new HashSet<>(selectedPhotos);
        this.storage = new PhotoRecycleBinController(context);
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final void onPreRun() {
        AlvaVelCleanCallback cb = this.callback;
        if (cb != null) {
            int size = this.selectedPhotos.size();
            ProgressView view = (ProgressView) ((SimilarPhotoMainPresenter.CleanTaskCallback) cb).presenter.view;
            if (view != null) {
                view.showNotice(size, taskId);
            }
        }
    }

    @Override
    public final Void runInBackground(Void[] voidArr) {
        this.groups = SimilarPhotoGroup.copyGroups(this.sourceGroups);
        ArrayList<String> arrayList = new ArrayList<String>();

        this.cleanedSize = 0L;
        Iterator<PhotoItem> it = this.selectedPhotos.iterator();
        while (it.hasNext()) {
            PhotoItem photo = it.next();
            boolean moved = false;
            // Move the photo into the recycle bin directory and record it in the database.
            synchronized (this.storage) {
                File file = new File(photo.file.getAbsolutePath());
                if (!file.exists()) {
                    PhotoRecycleBinController.LOG.error("File does not exist, path: " + file.getAbsolutePath(), null);
                } else {
                    // A random UUID becomes the file's name in the bin. The original absolute path
                    // goes into the record next to it.
                    String uuid = UUID.randomUUID().toString();
                    File recycleBinFile = new File(RecycleBinDirs.getAlvaVelRecycleBin(this.storage.context), uuid);
                    // renameTo reports failure by returning false rather than throwing; the file
                    // then stays where it was and the photo counts as failed.
                    if (!file.renameTo(recycleBinFile)) {
                        PhotoRecycleBinController.LOG.error("Fail to move file, " + file.getAbsolutePath() + " -> "
                                + recycleBinFile.getAbsolutePath(), null);
                    } else {
                        PhotoRecycleBinItem record = new PhotoRecycleBinItem(photo.width, photo.file.getAbsolutePath(), uuid,
                                photo.height, 0L, System.currentTimeMillis(), photo.size, photo.dateTaken);
                        // Success needs both a completed rename and an insert2 result above zero.
                        moved = this.storage.dao.insert2(record) > 0L;
                        if (!moved) {
                            PhotoRecycleBinController.LOG.error("Fail to insert record to db, " + record, null);
                        }
                    }
                }
            }
            if (!moved) {
                this.failedCount++;
            } else {
                this.successCount++;
                arrayList.add(photo.file.getAbsolutePath());
                // Paths are scanned in batches of 100. For example, 250 moved photos give scans at
                // 100 and 200, and the last 50 are flushed after the loop.
                if (arrayList.size() >= 100) {
                    MediaScanner.scanFileList(this.appContext, arrayList);
                    arrayList.clear();
                }
                this.cleanedSize += photo.size;
            }

            // The photo is removed from the first group that contains it, whether or not its move
            // succeeded. The search then stops, so only one group is changed.
            Iterator<SimilarPhotoGroup> gi = this.groups.iterator();
            while (gi.hasNext()) {
                SimilarPhotoGroup g = gi.next();
                if (g.photos.remove(photo)) {
                    g.selectedPhotos.remove(photo);
                    break;
                }
            }
            // Publishes a running count, not a percentage: after the third photo this is 3.
            publishProgress(successCount + failedCount);
        }

        if (!arrayList.isEmpty()) {
            MediaScanner.scanFileList(this.appContext, arrayList);
            arrayList.clear();
        }

        // Drops any group left with fewer than two photos, since EmptyGroupFilter matches size <
        // 2.
        this.groups.removeIf(new EmptyGroupFilter());

        Iterator<SimilarPhotoGroup> rem = this.groups.iterator();
        while (rem.hasNext()) {
            SimilarPhotoGroup g = rem.next();
            Iterator<PhotoItem> pi = g.photos.iterator();
            while (pi.hasNext()) {
                PhotoItem photo = pi.next();
                this.totalSize += photo.size;
            }
        }
        return null;
    }

    @Override
    public final void onProgressUpdate(Integer[] numArr) {
        Integer[] intProgress = numArr;
        AlvaVelCleanCallback cb = this.callback;
        if (cb != null) {
            this.selectedPhotos.size();
            // The processed count published by runInBackground is passed straight to the view.
            int progress = intProgress[0];
            ProgressView view = (ProgressView) ((SimilarPhotoMainPresenter.CleanTaskCallback) cb).presenter.view;
            if (view != null) {
                view.showProgressPercent(progress);
            }
        }
    }

    @Override
    public final void onPostRun(Void voidResult) {
        Context ctx = this.appContext;
        long cleaned = this.cleanedSize;
        // The cleaned size is recorded even when no callback is attached.
        CleanTimeStore.addCleanedSize(cleaned, ctx);
        AlvaVelCleanCallback cb = this.callback;
        if (cb != null) {
            ArrayList<SimilarPhotoGroup> result = this.groups;
            long total = this.totalSize;
            int success = this.successCount;
            int failed = this.failedCount;
            SimilarPhotoMainPresenter presenter = ((SimilarPhotoMainPresenter.CleanTaskCallback) cb).presenter;
            // The presenter's group list is replaced by the pruned working copy.
            presenter.photoGroups = result;
            ProgressView view = (ProgressView) presenter.view;
            if (view != null) {
                view.showTimeline(result, total, success);
                if (failed > 0) {
                    SimilarPhotoMainPresenter.LOG.error("Fail to clean similar photos, successCount: " + success + ", failedCount: " + failed, null);
                } else {
                    SimilarPhotoMainPresenter.LOG.debug("Success to clean similar photos, successCount: " + success);
                }
            }
        }
    }

    /**
     * Marker interface with no methods. The task still requires the implementation to be
     * SimilarPhotoMainPresenter.CleanTaskCallback.
     */
    public interface AlvaVelCleanCallback {
    }
}
