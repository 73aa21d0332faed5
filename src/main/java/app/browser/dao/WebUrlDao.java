package app.browser.dao;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import app.datasource.WebInfoDataSource;

/** The web_url table: pages the user saved, removed by WebUrlDeleter. */
public final class WebUrlDao extends WebInfoDataSource {
    public WebUrlDao(Context context, SQLiteOpenHelper dbHelper) {
        super(context, dbHelper);
    }
}
