/*
 * Recursively finds empty directories on external storage, storing each as a PreferenceItem and
 * posting the running count as task progress. A folder is empty only when every child is an empty
 * folder. Files, a skipped Android folder, or the obb and data entries make it non-empty. A saved
 * preference decides whether the Android folder is entered.
 */
package storage.scan;

import app.core3.Logger2;

import app.emptyfolder.task.FindEmptyFoldersTask;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

import setting.data.PreferenceItem;

public final class EmptyFolderScanner {
    public static final String ANDROID_FOLDER_PATH;
    public static final Logger2 logger = Logger2.forClass(EmptyFolderScanner.class);
    public final Context context;
    public final boolean needsAndroidScan;

    static {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        // Matched case-insensitively against absolute paths, so "Android" matches as well.
        ANDROID_FOLDER_PATH = externalStorageDirectory.getAbsolutePath() + File.separator + "android";
    }

    public EmptyFolderScanner(Context context) {
        this.context = context;
        SharedPreferences sharedPreferences = context.getSharedPreferences("empty_folder", Context.MODE_PRIVATE);
        boolean scanAndroidFolder = false;
        if (sharedPreferences != null) {
            scanAndroidFolder = sharedPreferences.getBoolean("need_to_scan_android_folder_v2", false);
        }
        this.needsAndroidScan = scanAndroidFolder;
    }

    /**
     * Returns whether file is empty. Empty descendants are added to arrayList before their
     * parents, because each recursive call finishes first.
     */
    public final boolean scanFolder(File file, ArrayList arrayList, FindEmptyFoldersTask.TaskHandle taskHandle) {
        boolean isAndroidFolder = file.getAbsolutePath().equalsIgnoreCase(ANDROID_FOLDER_PATH);
        // A null listing, such as for an unreadable directory, skips the loop, so the folder is
        // treated as empty.
        File[] listFiles = file.listFiles();
        boolean isEmpty = true;
        if (listFiles != null) {
            for (File child : listFiles) {
                // Cancellation ends the loop, leaving isEmpty as set by the children seen so far.
                if (taskHandle.task.isCancelled()) {
                    break;
                }
                // With the preference off, the Android folder is never entered and just marks its
                // parent as non-empty.
                if (!this.needsAndroidScan && child.getAbsolutePath().equalsIgnoreCase(ANDROID_FOLDER_PATH)) {
                    isEmpty = false;
                } else if (isAndroidFolder && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && ("obb".equalsIgnoreCase(child.getName()) || "data".equalsIgnoreCase(child.getName()))) {
                    isEmpty = false;
                } else if (child.isFile()) {
                    isEmpty = false;
                } else if (!scanFolder(child, arrayList, taskHandle)) {
                    isEmpty = false;
                }
            }
        }
        if (isEmpty) {
            arrayList.add(new PreferenceItem(file.getAbsolutePath()));
            // Progress carries the total collected so far, e.g. 3 after the third empty folder is
            // added.
            FindEmptyFoldersTask.postProgress(taskHandle.task, new Integer[]{arrayList.size()});
            logger.log("Find file, " + file.getAbsolutePath());
        }
        return isEmpty;
    }
}
