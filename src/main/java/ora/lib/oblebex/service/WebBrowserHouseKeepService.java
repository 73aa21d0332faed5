/*
 * Handles background housekeeping for browser data as a JobIntentService, with the mode chosen by
 * the "clear_all" boolean extra. With the flag set, it wipes the browser_history table, closes all
 * tabs, clears search history and desktop-mode sites, and clears WebView client-certificate
 * preferences. Without it, it counts history rows and, above 2000, deletes every row older than
 * the 2000th-newest last_visit_time_utc.
 */
package ora.lib.oblebex.service;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.webkit.WebView;

import androidx.core.app.JobIntentService;


import app.browser.core.BrowsingHistoryController;
import app.browser.core.DesktopModeManager;
import app.browser.core.SearchHistoryController;
import app.browser.core.TabController;
import app.core3.Logger2;

public class WebBrowserHouseKeepService extends JobIntentService {

    public static final int JOB_ID;

    private static final String KEY_CLEAR_ALL = "clear_all";
    private static final int MAX_HISTORY_SIZE = 2000;

    static {
        JOB_ID = 0;
        // Forces Logger2 class initialization
        String defaultTag = Logger2.defaultTag;
    }

    @Override
    public final void onHandleWork(Intent intent) {
        // A missing extra defaults to false, so the plain intent runs the trimming path.
        boolean clearAll = intent.getBooleanExtra(KEY_CLEAR_ALL, false);

        if (clearAll) {

            // A null where clause deletes every row in the table.
            BrowsingHistoryController.getInstance(this).historyDao.dbHelper.getWritableDatabase().delete("browser_history", null, null);

            TabController.getInstance(this).closeAllTabs(false);

            SearchHistoryController.getInstance(this).clearSearchHistory();

            DesktopModeManager.getInstance().clearAllSites();

            // A null callback means no completion notice is delivered.
            WebView.clearClientCertPreferences(null);

        } else {
            SQLiteOpenHelper dbHelper = BrowsingHistoryController.getInstance(this).historyDao.dbHelper;
            SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
            int historyCount = 0;
            Cursor countCursor = null;
            try {
                // COUNT(*) is aliased to item_count so the column can be looked up by name below.
                countCursor = readableDatabase.query("browser_history", new String[]{"COUNT(*) AS item_count"},
                        null, null, null, null, null);
                if (countCursor != null && countCursor.moveToFirst()) {
                    historyCount = countCursor.getInt(countCursor.getColumnIndex("item_count"));
                }
            } finally {
                if (countCursor != null) {
                    countCursor.close();
                }
            }
            Logger2 logger = BrowsingHistoryController.logger;
            // The count must be strictly greater than 2000 for the trim to run; exactly 2000 rows
            // returns here.
            if (historyCount <= MAX_HISTORY_SIZE) {
                logger.debug("No need to remove obsolete histories, historyCount: " + historyCount);
                return;
            }

            long timeThreshold;

            // 最新的 2000 条记录中最早的访问时间
            Cursor timeCursor = null;
            try {
                // Sorting descending with a limit of 2000 and then moving to the last row yields
                // the 2000th-newest visit time. For example, with 2500 rows the threshold is that
                // row's time, and older rows are deleted. Rows that share the threshold time are
                // kept, so slightly more than 2000 can remain. An empty cursor gives 0.
                timeCursor = dbHelper.getReadableDatabase().query("browser_history", new String[]{"last_visit_time_utc"},
                        null, null, null, null, "last_visit_time_utc DESC", String.valueOf(MAX_HISTORY_SIZE));
                timeThreshold = timeCursor != null && timeCursor.moveToLast()
                        ? timeCursor.getLong(timeCursor.getColumnIndex("last_visit_time_utc")) : 0L;
            } finally {
                if (timeCursor != null) {
                    timeCursor.close();
                }
            }

            // The strict less-than comparison is what preserves the threshold row and any ties
            // with it.
            int deletedRows = dbHelper.getWritableDatabase()
                    .delete("browser_history", "last_visit_time_utc<?", new String[]{String.valueOf(timeThreshold)});
            logger.debug("Removed obsolete histories, deletedRows: " + deletedRows);
        }
    }
}
