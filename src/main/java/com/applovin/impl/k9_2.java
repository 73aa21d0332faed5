package com.applovin.impl;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.LinkedHashSet;

import app.browser.core.BrowsingHistoryController;
import dispatch.MultiActionRunnable;
import model.OperationResult;
import ora.browser.filebrowser.ui.presenter.FileViewPresenter;
import ora.lib.oblebex.ui.presenter.WebBrowserTabPresenter;

/**
 * The app's merged background step (target, two values, type): 4 records a visited page in the
 * browsing history (one row per URL, its title and visit time kept current); 3 moves the file
 * view's selected files into a folder.
 */
public final class k9_2 implements Runnable {
    public final Object target;
    public final Object first;
    public final Object second;
    public final int type;

    public k9_2(Object target, Object first, Object second, int type) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (type) {
            case 3: {
                // Runs on the pool with the presenter's progress listener; the result is shown on the main thread.
                FileViewPresenter presenter = (FileViewPresenter) target;
                OperationResult result = presenter.fileManager.moveFiles((LinkedHashSet<String>) first, (String) second, presenter.callback);
                presenter.handler.post(new MultiActionRunnable(5, presenter, result));
                break;
            }
            case 4: {
                WebBrowserTabPresenter presenter = (WebBrowserTabPresenter) target;
                String url = (String) first;
                String title = (String) second;
                // Incognito tabs leave no history.
                if (url == null || presenter.browserData.inIncognitoMode) {
                    return;
                }
                SQLiteDatabase db = BrowsingHistoryController.getInstance(presenter.browserData.context)
                        .historyDao.dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("url", url);
                values.put("title", title);
                values.put("last_visit_time_utc", System.currentTimeMillis());
                // A page load reports twice, on the pool's threads at once: the update and the
                // insert go in one exclusive transaction, so the second report finds the row.
                db.beginTransaction();
                try {
                    if (db.update("browser_history", values, "url=?", new String[]{url}) <= 0) {
                        db.insert("browser_history", null, values);
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                break;
            }
            default:
                throw new IllegalStateException("k9_2 case " + type + " is not written here");
        }
    }
}
