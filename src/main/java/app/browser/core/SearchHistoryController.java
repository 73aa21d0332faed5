/*
 * Singleton that owns a SearchHistoryDao opened on the shared BrowserDbHelper. Its one operation
 * wipes the search_history table.
 */
package app.browser.core;

import android.content.Context;

import app.browser.dao.BrowserDbHelper;
import app.browser.dao.SearchHistoryDao;
import app.core3.Logger2;
import database.DatabaseHelper;

public final class SearchHistoryController {

    static {
        Logger2.create(SearchHistoryController.class);
    }

    public static volatile SearchHistoryController instance;

    public final SearchHistoryDao historyStore;

    public SearchHistoryController(Context context) {
        Context appContext = context.getApplicationContext();
        // The application context is taken first, so both the shared helper and the DAO receive it
        // rather than the caller's context.
        this.historyStore = new SearchHistoryDao(appContext, BrowserDbHelper.getInstance(appContext));
    }

    public static SearchHistoryController getInstance(Context context) {
        if (instance == null) {
            synchronized (SearchHistoryController.class) {
                if (instance == null) instance = new SearchHistoryController(context);
            }
        }
        return instance;
    }

    public final void clearSearchHistory() {
        SearchHistoryDao store = this.historyStore;
        Logger2 logger = SearchHistoryDao.logger;
        logger.debug("=> clear");
        // The null where-clause deletes every row. Any Exception, such as a failure to open the
        // database, is logged and does not reach callers.
        try {
            ((DatabaseHelper) store.dbHelper).getWritableDatabase().delete("search_history", null, null);
        } catch (Exception e) {
            logger.error("=> clear error:" + e, null);
        }
    }
}
