package duplicatescanner;

import android.content.Context;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.core3.Logger2;
import app.ui.list.DownloadItem;
import checksum.FileHasher;
import duplicatemodel.DuplicateFile;
import duplicatemodel.DuplicateFileResult;

/**
 * Finds files with the same content on the shared storage: files are grouped by size first, and
 * only files of a shared size are hashed (MD5). Hidden folders and Android/ are skipped.
 */
public final class ScanSource {
    public static final Logger2 LOG = Logger2.create(ScanSource.class);

    public final Context context;
    public Listener listener;

    public ScanSource(Context context) {
        this.context = context.getApplicationContext();
    }

    public DuplicateFileResult scan() {
        HashMap<Long, ArrayList<File>> bySize = new HashMap<>();
        collect(Environment.getExternalStorageDirectory(), bySize);

        ArrayList<ArrayList<DuplicateFile>> groups = new ArrayList<>();
        int foundFiles = 0;
        long foundBytes = 0;
        for (ArrayList<File> sameSize : bySize.values()) {
            if (sameSize.size() < 2) {
                continue;
            }
            HashMap<String, ArrayList<DuplicateFile>> byMd5 = new HashMap<>();
            for (File file : sameSize) {
                if (isCancelled()) {
                    return new DuplicateFileResult(new ArrayList<>());
                }
                String md5 = FileHasher.computeMd5(file);
                if (md5 == null) {
                    continue;
                }
                ArrayList<DuplicateFile> group = byMd5.get(md5);
                if (group == null) {
                    group = new ArrayList<>();
                    byMd5.put(md5, group);
                }
                group.add(new DuplicateFile(toItem(file), md5));
            }
            for (ArrayList<DuplicateFile> group : byMd5.values()) {
                if (group.size() < 2) {
                    continue;
                }
                // Newest first inside a group.
                Collections.sort(group, (a, b) -> Long.compare(b.item.timestamp, a.item.timestamp));
                groups.add(group);
                foundFiles += group.size();
                foundBytes += group.size() * group.get(0).item.size;
                if (listener != null) {
                    listener.onFilesFound(foundFiles, foundBytes);
                }
            }
        }
        // Biggest files first: they free the most space.
        Collections.sort(groups, (a, b) -> Long.compare(b.get(0).item.size, a.get(0).item.size));
        List<DuplicateFile> files = new ArrayList<>(foundFiles);
        for (ArrayList<DuplicateFile> group : groups) {
            files.addAll(group);
        }
        return new DuplicateFileResult(files);
    }

    public void collect(File dir, HashMap<Long, ArrayList<File>> bySize) {
        File[] children = dir.listFiles();
        if (children == null || isCancelled()) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                if (!(child.getName().equals("Android") && dir.equals(Environment.getExternalStorageDirectory()))) {
                    collect(child, bySize);
                }
            } else if (child.length() > 0) {
                ArrayList<File> sameSize = bySize.get(child.length());
                if (sameSize == null) {
                    sameSize = new ArrayList<>();
                    bySize.put(child.length(), sameSize);
                }
                sameSize.add(child);
            }
        }
    }

    public static DownloadItem toItem(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String mimeType = dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        return new DownloadItem(file.lastModified(), file.getAbsolutePath(), name, file.length(), mimeType);
    }

    public boolean isCancelled() {
        return listener != null && listener.isCancelled();
    }

    public interface Listener {
        void onFilesFound(int foundFiles, long foundBytes);

        boolean isCancelled();
    }
}
