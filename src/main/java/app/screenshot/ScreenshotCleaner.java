/*
 * Finds screenshots in the media store and manages their recycle bin through a process-wide
 * singleton that owns a ScreenshotDao over screenshot_clean.db. loadScreenshotGroups buckets
 * screenshot images by day. loadRecycleBinGroups buckets stored records by days left. deleteFiles
 * removes recycle bin files and their records one by one. All three use the application context
 * kept at first construction.
 */
package app.screenshot;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import app.core3.Logger2;

import app.screenshot.callback.ScreenshotRecycleBinPostConsumer;
import app.screenshot.db.ScreenshotDao;
import app.screenshot.db.ScreenshotDbHelper;
import screenshot.model.ScreenshotItem;

import app.uiutil.DateTimeUtils;
import app.util.RecycleBinDirs;

import browser.web.file.ora.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import screenshot.model.RecycleBinGroup;
import screenshot.model.ScreenshotGroup;
import screenshot.model.ScreenshotImage;

public final class ScreenshotCleaner {
    public static final Logger2 logger = Logger2.createLogger(ScreenshotCleaner.class);
    /**
     * Environment.DIRECTORY_SCREENSHOTS exists from Android 10, so older releases use the literal
     * folder name; the value only feeds the LIKE pattern below.
     */
    public static final String SCREENSHOT_DIR = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
            Environment.DIRECTORY_SCREENSHOTS : "Screenshots";

    public static volatile ScreenshotCleaner instance;

    public final Context context;
    public final ScreenshotDao cleanDao;


    public ScreenshotCleaner(Context context) {
        this.context = context.getApplicationContext();
        // Shares one ScreenshotDbHelper per process, created under a lock on its class for
        // screenshot_clean.db at version 2.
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
     * Only the first caller's context is used; later callers get the existing instance.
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
        // With nothing to delete, returns 0 without calling postRunnable.
        if (cleanItems == null || cleanItems.isEmpty())
            return 0;

        int count = 0;
        final int total = cleanItems.size();
        for (ScreenshotItem item : cleanItems) {
            String file = item.fileName;

            // Each item's file is looked up by fileName in the screenshots recycle bin directory.
            File path = new File(RecycleBinDirs.getScreenshotsRecycleBin(context), file);
            ScreenshotDao dao = cleanDao;
            boolean result;
            if (path.exists()) {
                // The && skips the record delete when the file delete fails, so the record stays
                // while its file remains.
                result = path.delete() && dao.delete(item);
            } else {
                logger.warning("File does not exist, path: " + path.getAbsolutePath(), null);
                // A file that is already gone still has its record removed, so stale entries leave
                // the bin.
                result = dao.delete(item);
            }
            // A failure is only logged; the loop goes on with the next item.
            if (!result) {
                logger.error("Fail to delete recycle bin file, path: " + path.getAbsolutePath());
            }
            if (postRunnable != null) {
                // Reported before count++, so a three-item run calls accept(3, 0), then (3, 1),
                // then (3, 2).
                postRunnable.accept(total, count);
            }
            // Counted whether or not the delete worked, so the result equals the list size.
            count++;
        }

        return count;
    }

    /** Days a screenshot stays in the recycle bin before CleanScreenshotRecycleBinJobIntentService deletes it. */
    public static final int RECYCLE_BIN_KEEP_DAYS = 7;

    /**
     * The screenshots in the media store (images in a folder named SCREENSHOT_DIR), newest first,
     * one group per day. totalSize[0] gets the bytes of all of them.
     */
    public ArrayList<ScreenshotGroup> loadScreenshotGroups(long[] totalSize) {
        // LinkedHashMap keeps days in the order first met, which follows the query's DATE_ADDED
        // descending sort.
        LinkedHashMap<Long, ArrayList<ScreenshotImage>> byDay = new LinkedHashMap<>();
        long total = 0;
        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.DATE_ADDED};
        String selection = MediaStore.Images.Media.DATA + " LIKE ?";
        // Matches a folder of that name at any depth, such as .../Pictures/Screenshots/a.png.
        String[] args = {"%/" + SCREENSHOT_DIR + "/%"};
        try (Cursor cursor = context.getContentResolver().query(contentUri, projection, selection, args,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                // Column indexes follow the projection: 0 id, 1 path, 2 size, 3 width, 4 height, 5
                // date taken, 6 date added.
                long id = cursor.getLong(0);
                String path = cursor.getString(1);
                // Rows whose file is missing are dropped and add nothing to the total.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                long size = cursor.getLong(2);
                // DATE_TAKEN is in ms and may be missing; DATE_ADDED is in seconds.
                long dateTaken = cursor.isNull(5) ? cursor.getLong(6) * 1000L : cursor.getLong(5);
                ScreenshotImage image = new ScreenshotImage(id, ContentUris.withAppendedId(contentUri, id), path, size,
                        cursor.getInt(3), cursor.getInt(4), dateTaken);
                long day = DateTimeUtils.getStartOfDay(dateTaken);
                ArrayList<ScreenshotImage> images = byDay.get(day);
                if (images == null) {
                    images = new ArrayList<>();
                    byDay.put(day, images);
                }
                images.add(image);
                total += size;
            }
        } catch (SecurityException e) {
            logger.error("No permission to read the screenshots", e);
        }
        ArrayList<ScreenshotGroup> groups = new ArrayList<>(byDay.size());
        for (java.util.Map.Entry<Long, ArrayList<ScreenshotImage>> entry : byDay.entrySet()) {
            groups.add(new ScreenshotGroup(DateTimeUtils.formatDateOrRelative(context, entry.getKey(), Locale.getDefault()),
                    entry.getValue()));
        }
        // totalSize may be null; otherwise it needs at least one slot.
        if (totalSize != null) {
            totalSize[0] = total;
        }
        return groups;
    }

    /** The recycle bin, one group per number of days left before the screenshots go for good. */
    public ArrayList<RecycleBinGroup> loadRecycleBinGroups() {
        LinkedHashMap<Integer, ArrayList<ScreenshotItem>> byDaysLeft = new LinkedHashMap<>();
        long now = System.currentTimeMillis();
        for (ScreenshotItem item : cleanDao.queryAll()) {
            // 86400000 ms is one day, and integer division floors, so 2.5 days gone counts as 2,
            // leaving 5 days.
            int daysGone = (int) ((now - item.deletedTime) / 86400000L);
            // Items past the keep period clamp to 1: 9 days gone gives 7 - 9 = -2, shown as 1.
            int daysLeft = Math.max(1, RECYCLE_BIN_KEEP_DAYS - daysGone);
            ArrayList<ScreenshotItem> items = byDaysLeft.get(daysLeft);
            if (items == null) {
                items = new ArrayList<>();
                byDaysLeft.put(daysLeft, items);
            }
            items.add(item);
        }
        ArrayList<RecycleBinGroup> groups = new ArrayList<>(byDaysLeft.size());
        for (java.util.Map.Entry<Integer, ArrayList<ScreenshotItem>> entry : byDaysLeft.entrySet()) {
            // The day count both picks the plural form and fills its placeholder.
            groups.add(new RecycleBinGroup(context.getResources().getQuantityString(R.plurals.days_left,
                    entry.getKey(), entry.getKey()), entry.getKey(), entry.getValue()));
        }
        return groups;
    }
}
