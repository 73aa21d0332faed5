package app.browser.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import app.browser.model.Photo;
import app.datasource.WebInfoDataSource;

/** The web_url table: the bookmarked pages, removed by WebUrlDeleter. */
public final class WebUrlDao extends WebInfoDataSource {
    public WebUrlDao(Context context, SQLiteOpenHelper dbHelper) {
        super(context, dbHelper);
    }

    /** The bookmark of this page, or null when it is not bookmarked. */
    public final Photo findByUrl(String url) {
        if (url == null) {
            return null;
        }
        try (Cursor cursor = dbHelper.getReadableDatabase().query("web_url", new String[]{"_id", "url", "title"}, "url = ?", new String[]{url}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            Photo bookmark = new Photo();
            bookmark.id = cursor.getLong(0);
            bookmark.url = cursor.getString(1);
            bookmark.title = cursor.getString(2);
            return bookmark;
        }
    }
}
