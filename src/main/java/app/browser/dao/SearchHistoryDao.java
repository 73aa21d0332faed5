package app.browser.dao;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import app.core3.Logger2;
import app.datasource.WebInfoDataSource;

/** The search_history table (content, time); the controller and the edit-url screen query it. */
public final class SearchHistoryDao extends WebInfoDataSource {
    public static final Logger2 logger = Logger2.create(SearchHistoryDao.class);

    public SearchHistoryDao(Context context, SQLiteOpenHelper dbHelper) {
        super(context, dbHelper);
    }
}
