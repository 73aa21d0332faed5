/*
 * Deletes screenshot recycle-bin entries whose deleted_time is more than seven days old. It
 * queries the screenshot_recycle_bin table through the cleaner's DAO, turns each row into an entry
 * with ScreenshotRecycleBinMapper, and passes the whole list to ScreenshotCleaner.deleteFiles. It
 * then logs the count that call returns.
 */
package ora.lib.screenshotclean.service;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.core3.Logger2;
import dao.BaseDao;
import app.screenshot.ScreenshotCleaner;
import app.screenshot.mapper.ScreenshotRecycleBinMapper;
import app.util.BaseJobIntentService;

import java.util.ArrayList;

public class CleanScreenshotRecycleBinJobIntentService extends BaseJobIntentService
{
    public static final Logger2 LOGGER = new Logger2("CleanScreenshotRecycleBinJobIntentService");

    @Override
    public final void onHandleWork(Intent intent) 
    {
        ScreenshotCleaner cleaner = ScreenshotCleaner.getInstance(this);
        BaseDao cleanDao = cleaner.cleanDao;
        ArrayList recycles = new ArrayList<>();
        // Entries moved to the recycle bin more than 7 days ago
        long timestamp = System.currentTimeMillis() - 604800000 ;
        
        SQLiteDatabase db = cleanDao.dbHelper.getReadableDatabase();

        // The try-with-resources closes the cursor before the deletion runs. The cutoff is bound
        // as a string of epoch milliseconds, so deleted_time must hold milliseconds too.
        try (Cursor cursor = db.query("screenshot_recycle_bin", null, "deleted_time < ?", new String[]{String.valueOf(timestamp)}, null, null, null))
        {
            // A null or empty cursor leaves the list empty, and deleteFiles is still called with
            // it.
            if(cursor != null && cursor.moveToFirst())
            {
                do
                {
                    recycles.add(ScreenshotRecycleBinMapper.fromCursor(cursor));
                }
                while(cursor.moveToNext());
            }
        }
        
        int deletedCount = cleaner.deleteFiles(recycles, null);
        LOGGER.info("Deleted screenshots from recycle bin, count: " + deletedCount);
    }
}
