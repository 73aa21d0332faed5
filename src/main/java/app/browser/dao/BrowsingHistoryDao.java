package app.browser.dao;

import android.content.Context;

import app.datasource.WebInfoDataSource;

/** The browser_history table (url, title, last_visit_time_utc) in the browser's database. */
public final class BrowsingHistoryDao extends WebInfoDataSource {
    public BrowsingHistoryDao(Context context) {
        super(context, BrowserDbHelper.getInstance(context));
    }
}
