/*
 * Lazily creates one process-wide holder for a BrowsingHistoryDao, which it builds from the
 * application context rather than from the caller's context.
 */
package app.browser.core;

import android.content.Context;

import app.browser.dao.BrowsingHistoryDao;
import app.core3.Logger2;

public final class BrowsingHistoryController {

    public static final Logger2 logger = new Logger2("BrowsingHistoryController");
    public static volatile BrowsingHistoryController instance = null;

    public final BrowsingHistoryDao historyDao;

    public BrowsingHistoryController(Context context) {
        this.historyDao = new BrowsingHistoryDao(context);
    }

    /**
     * Uses double-checked locking: the volatile field lets later calls skip the lock. Only the
     * first caller's context is used, and contexts passed on later calls are ignored.
     */
    public static BrowsingHistoryController getInstance(Context context) {
        if (instance == null) {
            synchronized (BrowsingHistoryController.class) {
                if (instance == null) instance = new BrowsingHistoryController(context.getApplicationContext());
            }
        }
        return instance;
    }
}
