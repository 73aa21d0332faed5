package app.junk;

import android.content.Context;

import app.core3.Logger2;
import app.recycle.FileEntry;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Knows where WhatsApp keeps its media, by kind, and lists the files found there. The folders
 * are relative to external storage and start with a separator; both the old location and the
 * scoped-storage one under Android/media are listed.
 */
public final class JunkFileScanner {
    public static final Logger2 LOG = Logger2.forClass(JunkFileScanner.class);

    private static final String OLD_ROOT = "/WhatsApp";
    private static final String SCOPED_ROOT = "/Android/media/com.whatsapp/WhatsApp";

    public static final List<String> junkDirs = bothRoots("/.Shared", "/.trash", "/.Thumbs", "/Media/.Statuses");
    public static final List<String> videoDirs = bothRoots("/Media/WhatsApp Video");
    public static final List<String> imageDirs = bothRoots("/Media/WhatsApp Images");
    public static final List<String> voiceDirs = bothRoots("/Media/WhatsApp Voice Notes");
    public static final List<String> audioDirs = bothRoots("/Media/WhatsApp Audio");
    public static final List<String> documentDirs = bothRoots("/Media/WhatsApp Documents");

    private static volatile JunkFileScanner instance;

    public final Context context;
    /** Groups files by day in this locale's date format. */
    public final Locale locale;

    private JunkFileScanner(Context context) {
        this.context = context.getApplicationContext();
        this.locale = Locale.getDefault();
    }

    public static JunkFileScanner getInstance(Context context) {
        if (instance == null) {
            synchronized (JunkFileScanner.class) {
                if (instance == null) {
                    instance = new JunkFileScanner(context);
                }
            }
        }
        return instance;
    }

    private static List<String> bothRoots(String... dirs) {
        String[] paths = new String[dirs.length * 2];
        for (int i = 0; i < dirs.length; i++) {
            paths[i * 2] = OLD_ROOT + dirs[i];
            paths[i * 2 + 1] = SCOPED_ROOT + dirs[i];
        }
        return Arrays.asList(paths);
    }

    /**
     * Adds every file under path (subfolders included) to files as a FileEntry of the given type,
     * and returns their total size in bytes. A missing folder adds nothing.
     */
    public static long scanPath(int type, String path, List files) {
        File[] children = new File(path).listFiles();
        if (children == null) {
            return 0L;
        }
        long size = 0L;
        for (File child : children) {
            if (child.isDirectory()) {
                size += scanPath(type, child.getAbsolutePath(), files);
            } else if (!".nomedia".equals(child.getName())) {
                long length = child.length();
                // The entry's hash field carries the absolute path: the clean task moves the file
                // by it.
                files.add(new FileEntry(child, type, child.getName(), child.getAbsolutePath(), length,
                        child.lastModified()));
                size += length;
            }
        }
        return size;
    }
}
