/*
 * Builds the recycle bin folders under the app's external files directory, one per kind of
 * content, and creates each one on first request. Every getter returns the File even when mkdirs
 * fails and only logs the failure, so callers must cope with a folder that is not there.
 */
package app.util;

import app.media.RemoteDataHelper;

import android.content.Context;


import app.core3.Logger2;

import java.io.File;

public final class RecycleBinDirs {
    public static final Logger2 logger = Logger2.forClass(RecycleBinDirs.class);
    /**
     * A second name for the same logger.
     */
    public static final Logger2 LOG = logger;

    public static final String alvaVelDirName =
            RemoteDataHelper.appendPair(new StringBuilder(".recycle_bin"),
                    File.separator,
                    "similar_photo");
    public static final String whatsappFilesDirName =
            ".recycle_bin" + File.separator + "whatsapp_files";
    public static final String screenshotsDirName =
            ".recycle_bin" + File.separator + "screenshots";

    public static File getScreenshotsRecycleBin(Context context) {
        // getExternalFilesDir(null) can return null when shared storage is unavailable; new File
        // then treats the name as a relative path.
        File dir = new File(context.getExternalFilesDir(null), screenshotsDirName);
        if (!dir.exists() && !dir.mkdirs()) {
            logger.error("Create photo recycle bin dir failed, path: " + dir, null);
        }
        return dir;
    }

    // The screenshot cleaner asks for its bin under this name.
    public static File getRecycleBinDir(Context context) {
        return getScreenshotsRecycleBin(context);
    }

    public static File getAlvaVelRecycleBin(Context context) {
        File dir = new File(context.getExternalFilesDir(null), alvaVelDirName);
        if (!dir.exists() && !dir.mkdirs()) {
            logger.error("Create photo recycle bin dir failed, path: " + dir, null);
        }
        return dir;
    }

    public static File getWhatsappFilesRecycleBin(Context context) {
        File dir = new File(context.getExternalFilesDir(null), whatsappFilesDirName);
        if (!dir.exists() && !dir.mkdirs()) {
            logger.error("Create photo recycle bin dir failed, path: " + dir, null);
        }
        return dir;
    }

    /**
     * Only builds the path: the bin folder is created if needed, but the file itself is neither
     * checked nor created.
     */
    public static File getWhatsappFile(Context context, String fileName) {
        return new File(getWhatsappFilesRecycleBin(context), fileName);
    }
}
