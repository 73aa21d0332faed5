package duplicatetask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import app.core3.Logger2;
import app.core3.ManagedAsyncTask;
import duplicatemodel.DuplicateFile;

/**
 * Deletes the selected duplicates and works out what is left: a file whose copies are all gone
 * is no longer a duplicate and leaves the list.
 */
public final class DeleteTask extends ManagedAsyncTask<Void, Void, List<DuplicateFile>> {
    public static final Logger2 LOG = Logger2.create(DeleteTask.class);

    /** What is deleted; 0 is duplicate files, the only kind so far. */
    public final int kind;
    public List<DuplicateFile> files;
    public Set<DuplicateFile> selectedFiles;
    public Listener listener;

    public DeleteTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final List<DuplicateFile> runInBackground(Void[] params) {
        ArrayList<DuplicateFile> remaining = new ArrayList<>();
        for (DuplicateFile file : files) {
            if (selectedFiles.contains(file)) {
                File target = new File(file.item.path);
                if (!target.delete() && target.exists()) {
                    LOG.error("Fail to delete " + file.item.path);
                    remaining.add(file);
                }
            } else {
                remaining.add(file);
            }
        }
        HashMap<String, Integer> groupSizes = new HashMap<>();
        for (DuplicateFile file : remaining) {
            Integer count = groupSizes.get(file.md5);
            groupSizes.put(file.md5, count == null ? 1 : count + 1);
        }
        ArrayList<DuplicateFile> result = new ArrayList<>(remaining.size());
        for (DuplicateFile file : remaining) {
            if (groupSizes.get(file.md5) > 1) {
                result.add(file);
            }
        }
        return result;
    }

    @Override
    public final void onPostRun(List<DuplicateFile> result) {
        if (listener != null) {
            listener.onDuplicateFilesDeleted(this, result);
        }
    }

    public interface Listener {
        void onDuplicateFilesDeleted(DeleteTask task, List<DuplicateFile> list);
    }
}
