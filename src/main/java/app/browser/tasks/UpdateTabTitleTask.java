/*
 * Sets a tab's title, but only while the presenter's view is attached. Tabs with non-negative ids
 * are updated in the tab table first and then in memory under the normal write lock. Tabs with
 * negative ids are updated in memory only, under the incognito write lock. In both branches each
 * path that leaves the try block releases its lock, because the catch unlocks before rethrowing.
 */
package app.browser.tasks;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.browser.core.TabController;
import app.browser.model.MediaFile;
import app.core3.Logger2;
import ora.lib.oblebex.ui.presenter.WebBrowserTabPresenter;

import java.util.concurrent.locks.Lock;

public final class UpdateTabTitleTask implements Runnable {
    final WebBrowserTabPresenter presenter;
    final long tabId;
    final String title;

    public UpdateTabTitleTask(WebBrowserTabPresenter presenter, long tabId, String title) {
        this.presenter = presenter;
        this.tabId = tabId;
        this.title = title;
    }

    @Override
    public final void run() {
        Logger2 log = WebBrowserTabPresenter.LOG;
        WebBrowserTabPresenter p = presenter;
        // A detached view makes the whole update a no-op, including the database write.
        if (p.view != null) {
            TabController data = p.browserData;
            long tabId1 = tabId;
            String title1 = title;
            // Incognito tabs have negative ids and live only in memory
            if (tabId1 < 0) {
                // The incognito lock guards the lookup and the title write together, so no other
                // writer holding this lock changes the tab between them.
                Lock lock = data.incognitoWriteLock;
                lock.lock();
                try {
                    MediaFile tab = data.findTab(tabId1, true);
                    if (tab != null) {
                        tab.title = title1;
                    }
                    lock.unlock();
                    return;
                } catch (Throwable t) {
                    lock.unlock();
                    throw t;
                }
            } else {
                // The row update runs outside the lock. If no row matches the id it changes
                // nothing, and the in-memory update below is still attempted.
                SQLiteDatabase writableDatabase = data.database.dbHelper.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("title", title1);
                writableDatabase.update("tab", contentValues, "_id = ? ", new String[]{String.valueOf(tabId1)});
                Lock lock2 = data.normalWriteLock;
                lock2.lock();
                try {
                    // false selects the normal tab list. A missing tab is skipped quietly.
                    MediaFile tab2 = data.findTab(tabId1, false);
                    if (tab2 != null) {
                        tab2.title = title1;
                    }
                    lock2.unlock();
                } catch (Throwable t) {
                    lock2.unlock();
                    throw t;
                }
            }
        }
    }
}
