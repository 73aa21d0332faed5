/*
 * Deletes recycled files whose entries are more than a week old when background work arrives. It
 * queries the file_recycle_bin table through the cleaner's dao, wraps each matching row as a
 * RecycledFile, and then asks RecycleBinCleaner to delete each one, logging the outcome. The
 * cleaner is created on the first work item and kept for later ones.
 */
package ora.lib.whatsappcleaner.ui.service;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cursor.RecycleBinCursor;
import dao.BaseDao;
import app.util.BaseJobIntentService;
import app.core3.Logger2;
import app.recycle.RecycledFile;
import app.junk.RecycleBinCleaner;

import java.util.ArrayList;

public class CleanFileRecycleBinJobIntentService extends BaseJobIntentService {

    public static final Logger2 LOG = Logger2.getLogger(CleanFileRecycleBinJobIntentService.class);

    public RecycleBinCleaner recycleBinCleaner;

    @Override
    public final void onHandleWork(Intent intent) {
        // Created on first use and kept in the field, so later work items reuse the same cleaner
        // and its dao.
        if (recycleBinCleaner == null) {
            recycleBinCleaner = new RecycleBinCleaner(this);
        }
        ArrayList<RecycledFile> recycledFiles = new ArrayList<>();
        BaseDao dao = recycleBinCleaner.dao;
        // Files that were moved to the recycle bin more than 7 days ago
        long expireTime = System.currentTimeMillis() - 7 * 86400000L;
        SQLiteDatabase readableDatabase = dao.dbHelper.getReadableDatabase();
        // The cutoff is a bound argument, and the test is a strict less-than: a row deleted at
        // time T is picked up once the current time passes T + 604,800,000 ms.
        String[] selectionArgs = {String.valueOf(expireTime)};
        Cursor cursor = readableDatabase.query("file_recycle_bin", null, "deleted_time < ?", selectionArgs, null, null, null);
        // All rows are read into memory and the cursor is closed by try-with-resources before any
        // file is deleted, even if reading a row throws.
        try (RecycleBinCursor recycleBinCursor = new RecycleBinCursor(cursor)) {
            if (recycleBinCursor.moveToFirst()) {
                do {
                    recycledFiles.add(recycleBinCursor.getRecycledFile());
                } while (recycleBinCursor.moveToNext());
            }
        }
        // With no expired rows the list stays empty and nothing is deleted or logged.
        if (!(recycledFiles == null || recycledFiles.isEmpty())) {
            for (RecycledFile recycledFile : recycledFiles) {
                // A failed deletion is only logged, and the loop goes on with the remaining files.
                boolean result = recycleBinCleaner.deleteFile(recycledFile);
                if (result) {
                    LOG.info("Delete file succeed, " + recycledFile.toString());
                } else {
                    LOG.error("Delete file failed, " + recycledFile.toString(), null);
                }
            }
        }
    }
}
