package player;

import android.content.ContentValues;

import java.util.concurrent.locks.Lock;

import app.browser.core.TabController;
import app.browser.model.MediaFile;
import ora.lib.oblebex.ui.presenter.WebBrowserPresenter;

/**
 * The app's merged background step for a tab: 1 sets the tab's title, in memory and, for a stored
 * (non-incognito, positive id) tab, in the tab table.
 */
public final class PlayerTitleTask implements Runnable {
    public final int type;
    public final long tabId;
    public final Object target;
    public final Object arg;

    public PlayerTitleTask(int type, long tabId, Object target, Object arg) {
        this.type = type;
        this.tabId = tabId;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (type) {
            default: {
                TabController data = ((WebBrowserPresenter) target).browserData;
                String title = (String) arg;
                boolean incognito = tabId < 0;
                if (!incognito) {
                    ContentValues values = new ContentValues();
                    values.put("title", title);
                    data.database.dbHelper.getWritableDatabase().update("tab", values, "_id = ? ",
                            new String[]{String.valueOf(tabId)});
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
                break;
            }
        }
    }
}
