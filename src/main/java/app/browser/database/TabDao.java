package app.browser.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import app.browser.model.MediaFile;
import app.datasource.WebInfoDataSource;

/** The "tab" table of the normal (not incognito) tabs. */
public final class TabDao extends WebInfoDataSource {
    public TabDao(Context context, SQLiteOpenHelper dbHelper) {
        super(context, dbHelper);
    }

    /** The tab in the cursor's current row. */
    public static MediaFile fromCursor(Cursor cursor) {
        MediaFile tab = new MediaFile();
        tab.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        tab.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        tab.url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
        tab.openerTabId = cursor.getLong(cursor.getColumnIndexOrThrow("opener_tab_id"));
        tab.incognito = false;
        return tab;
    }

    /** All stored tabs in the order they were opened. */
    public final List<MediaFile> loadAllTabs() {
        List<MediaFile> tabs = new ArrayList<>();
        try (Cursor cursor = dbHelper.getReadableDatabase().query("tab", null, null, null, null, null, "_id ASC")) {
            while (cursor.moveToNext()) {
                tabs.add(fromCursor(cursor));
            }
        }
        return tabs;
    }
}
