package handlers;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.locks.Lock;

import app.browser.core.TabController;
import app.browser.model.MediaFile;
import ora.browser.webbrowser.ui.presenter.BrowserMainPresenter;

/**
 * Stores a page title for its tab: incognito tabs (negative ids) only in memory, the others in
 * the tab table too. An unknown id changes nothing.
 */
public final class TitleUpdateTask implements Runnable {
    public final BrowserMainPresenter presenter;
    public final String title;
    public final long tabId;

    public TitleUpdateTask(BrowserMainPresenter presenter, String title, long tabId) {
        this.presenter = presenter;
        this.title = title;
        this.tabId = tabId;
    }

    @Override
    public void run() {
        TabController data = presenter.weatherData;
        boolean incognito = tabId < 0L;
        if (!incognito) {
            SQLiteDatabase db = data.database.dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("title", title);
            db.update("tab", values, "_id = ?", new String[]{String.valueOf(tabId)});
        }
        Lock lock = incognito ? data.incognitoWriteLock : data.normalWriteLock;
        lock.lock();
        try {
            MediaFile tab = data.findTab(tabId, incognito);
            if (tab != null) {
                tab.title = title;
            }
        } finally {
            lock.unlock();
        }
    }
}
