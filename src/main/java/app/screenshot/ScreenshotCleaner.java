package app.screenshot;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import app.core3.Logger2;

import app.screenshot.callback.ScreenshotRecycleBinPostConsumer;
import app.screenshot.db.ScreenshotDao;
import app.screenshot.db.ScreenshotDbHelper;
import app.screenshot.model.ScreenshotItem;

import app.util.RecycleBinDirs;

import java.io.File;
import java.util.List;

public final class ScreenshotCleaner {
    public static final Logger2 logger = Logger2.createLogger(ScreenshotCleaner.class);
    /**
     * Before Q the platform lacks DIRECTORY_SCREENSHOTS, so the same folder name is given
     * literally.
     */
    public static final String SCREENSHOT_DIR = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
            Environment.DIRECTORY_SCREENSHOTS : "Screenshots";

    public static volatile ScreenshotCleaner instance;

    public final Context context;
    public final ScreenshotDao cleanDao;


    public ScreenshotCleaner(Context context) {
        // The application context is kept because the instance lives for the whole process.
        this.context = context.getApplicationContext();
        // Double-checked creation keeps one database helper shared by every cleaner.
        if (ScreenshotDbHelper.instance == null) {
            synchronized (ScreenshotDbHelper.class) {
                if (ScreenshotDbHelper.instance == null) {
                    ScreenshotDbHelper.instance = new ScreenshotDbHelper(this.context, "screenshot_clean.db", 2);
                }
            }
        }
        ScreenshotDbHelper dbHelper = ScreenshotDbHelper.instance;
        cleanDao = new ScreenshotDao(this.context, dbHelper);
    }

    /**
     * Only the first caller's context is used; later contexts are ignored.
     */
    public static ScreenshotCleaner getInstance(Context context) {
        if (instance == null) {
            synchronized (ScreenshotCleaner.class) {
                if (instance == null) {
                    instance = new ScreenshotCleaner(context);
                }
            }
        }
        return instance;
    }

    // Deletes each item's recycle bin file and its database record, reporting progress per item.
    public int deleteFiles(final List<ScreenshotItem> cleanItems, final ScreenshotRecycleBinPostConsumer postRunnable) {
        // Null or empty input returns 0 without invoking the callback.
        if (cleanItems == null || cleanItems.isEmpty())
            return 0;

        int count = 0;
        final int total = cleanItems.size();
        for (ScreenshotItem item : cleanItems) {
            String file = item.fileName;

            File path = new File(RecycleBinDirs.getScreenshotsRecycleBin(context), file);
            ScreenshotDao dao = cleanDao;
            boolean result;
            if (path.exists()) {
                // The && short-circuits, so the record is deleted only if the file deletion
                // succeeded.
                result = path.delete() && dao.delete(item);
            } else {
                logger.warning("File does not exist, path: " + path.getAbsolutePath(), null);
                // A missing file still has its record removed, so the entry does not linger.
                result = dao.delete(item);
            }
            if (!result) {
                logger.error("Fail to delete recycle bin file, path: " + path.getAbsolutePath());
            }
            if (postRunnable != null) {
                // Progress is reported before incrementing: with 3 items the callback sees 0, 1,
                // 2.
                postRunnable.accept(total, count);
            }
            count++;
        }

        // Failed items are counted too, so this always equals the list size.
        return count;
    }
}
