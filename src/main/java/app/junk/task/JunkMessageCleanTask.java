/*
 * Moves a chosen set of junk entries into the WhatsApp recycle bin folder, records each move in
 * the recycle-bin database, and prunes a working copy of the displayed groups as it goes.
 * runInBackground does the moves, rescans moved paths in batches and counts successes and
 * failures. The pre-execute and progress callbacks only log. onTaskPostExecute adds the cleaned
 * size to the store and gives the pruned groups to the view. The listener must be a
 * WhatsAppCleanerJunkMessagePresenter.CleanCallback.
 */
package app.junk.task;

import android.annotation.SuppressLint;
import android.content.Context;

import app.core3.Logger2;
import app.device.MediaScanner;
import app.junk.RecycleBinCleaner;
import app.recycle.FileEntry;
import app.recycle.FileEntryGroup;
import app.recycle.RecycledFile;
import app.util.CleanTimeStore;
import app.util.RecycleBinDirs;

import concurrent.BaseAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import ora.lib.whatsappcleaner.ui.presenter.WhatsAppCleanerJunkMessagePresenter;
import contract.JunkCleanView;

public final class JunkMessageCleanTask extends BaseAsyncTask {

    public static final Logger2 LOG = Logger2.forClass(JunkMessageCleanTask.class);
    public final List<FileEntryGroup> inputGroups;
    /**
     * The constructor stores its own copy of the caller's set, so later changes to that set do not
     * alter this run.
     */
    public final HashSet junkFiles;
    public final RecycleBinCleaner recycleBin;
    @SuppressLint("StaticFieldLeak")
    public final Context context;
    public int cleanedCount;
    public int failedCount;
    public long cleanedSize;
    public MireRiaListener listener;
    /**
     * These are copies of inputGroups, built in runInBackground. They stay null until that method
     * runs, and onTaskPostExecute reads them.
     */
    public ArrayList groups;

    public JunkMessageCleanTask(Context context, List inputGroups, HashSet junkFiles) {
        this.cleanedCount = 0;
        this.failedCount = 0;
        this.inputGroups = inputGroups;
        this.junkFiles = new HashSet(junkFiles);
        this.recycleBin = new RecycleBinCleaner(context);
        this.context = context.getApplicationContext();
    }

    @Override
    public final void onTaskPostExecute(Object obj) {
        Context context = this.context;
        CleanTimeStore.addCleanedSize(this.cleanedSize, context);
        MireRiaListener callback = this.listener;
        if (callback != null) {
            ArrayList groups = this.groups;
            WhatsAppCleanerJunkMessagePresenter.CleanCallback cleanCallback =
                    (WhatsAppCleanerJunkMessagePresenter.CleanCallback) callback;
            WhatsAppCleanerJunkMessagePresenter.LOG.debug("==> onCleanComplete, group size: " + groups.size());
            JunkCleanView view = cleanCallback.this$0.view;
            if (view != null) {
                view.showCleanComplete(groups);
            }
        }
    }

    @Override
    public final void onTaskPreExecute() {
        MireRiaListener callback = this.listener;
        if (callback != null) {
            this.junkFiles.size();
            WhatsAppCleanerJunkMessagePresenter.LOG.debug("==> onCleanStart");
        }
    }

    @Override
    public final Object runInBackground(Object[] objArr) {
        List<FileEntryGroup> inputs = this.inputGroups;
        ArrayList groups = new ArrayList(inputs.size());
        for (FileEntryGroup input : inputs) {
            // Each group gets a fresh file list with its selected entries copied, so the removals
            // below leave the caller's groups untouched.
            FileEntryGroup copy = new FileEntryGroup(input.title, new ArrayList(input.files));
            copy.selected.addAll(input.selected);
            groups.add(copy);
        }
        this.groups = groups;
        LOG.debug("Size: " + this.groups.size());
        ArrayList<String> paths = new ArrayList<>();
        this.cleanedSize = 0L;
        for (FileEntry junkFile : (HashSet<FileEntry>) this.junkFiles) {
            // On cancellation the method returns before the final media scan and the empty-group
            // removal, leaving the groups partly pruned.
            if (isCancelled()) {
                return null;
            }
            // The entry's hash field is used as the file's path here.
            String path = junkFile.hash;
            RecycleBinCleaner recycleBin = this.recycleBin;
            final int type = junkFile.type;
            boolean recycled;
            // Move the file into the recycle bin folder under a random name and record it in the db
            synchronized (recycleBin) {
                File file = new File(path);
                if (!file.exists()) {
                    RecycleBinCleaner.LOG.error("File does not exist, path: " + path, null);
                    recycled = false;
                } else {
                    // A random UUID name keeps files with the same name from different folders
                    // apart; the record stores the original path.
                    String uuid = UUID.randomUUID().toString();
                    File recycleDir = RecycleBinDirs.getWhatsappFilesRecycleBin(recycleBin.context);
                    File target = new File(recycleDir, uuid);
                    if (!file.renameTo(target)) {
                        RecycleBinCleaner.LOG.error("Fail to move file, " + path + " -> " + target.getAbsolutePath(), null);
                        recycled = false;
                    } else {
                        long currentTimeMillis = System.currentTimeMillis();
                        RecycledFile record = new RecycledFile(0L, path, uuid, currentTimeMillis, type);
                        // The insert counts as a success only when it returns a positive row id.
                        recycled = recycleBin.dao.insert(record) > 0L;
                        if (!recycled) {
                            RecycleBinCleaner.LOG.error("Fail to insert record to db, " + record, null);
                        }
                    }
                }
            }
            if (recycled) {
                this.cleanedCount++;
                paths.add(path);
                // Paths go to the media scanner in batches of 100, and the rest are flushed after
                // the loop; 250 moves give scans of 100, 100 and 50.
                if (paths.size() >= 100) {
                    MediaScanner.scanFileList(this.context, paths);
                    paths.clear();
                }
                // The cleaned size sums each entry's recorded size, not a size measured from disk.
                this.cleanedSize += junkFile.size;
            } else {
                this.failedCount++;
            }

            // Failed entries are removed too; each entry is removed only from the first group that
            // holds it.
            for (FileEntryGroup group : (ArrayList<FileEntryGroup>) this.groups) {
                if (group.files.remove(junkFile)) {
                    group.selected.remove(junkFile);
                    break;
                }
            }

            publishProgress(new Integer[]{this.cleanedCount + this.failedCount});
        }

        if (!paths.isEmpty()) {
            MediaScanner.scanFileList(this.context, paths);
            paths.clear();
        }

        // Groups left with no files are dropped before the view sees them.
        this.groups.removeIf(new EmptyGroupPredicate());

        Iterator groupIterator = this.groups.iterator();
        while (groupIterator.hasNext()) {
            for (FileEntry entry : ((FileEntryGroup) groupIterator.next()).files) {
                long size = entry.size;
            }
        }
        return null;
    }

    @Override
    public final void onProgressUpdate(Object[] values) {
        Integer[] progress = (Integer[]) values;
        MireRiaListener callback = this.listener;
        if (callback != null) {
            int size = this.junkFiles.size();
            int processed = progress[0];
            WhatsAppCleanerJunkMessagePresenter.LOG.debug("==> onCleanProgressUpdated: total, " + size + ", processed: "
                    + processed);
        }
    }

    public interface MireRiaListener {
    }
}
