package app.browser.dao;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

/** The non_desktop_mode table: the exceptions when desktop mode is the default. */
public final class NonDesktopModeDao extends DesktopModeDao {
    public NonDesktopModeDao(Context context, SQLiteOpenHelper dbHelper) {
        super(context, dbHelper);
    }

    @Override
    public String tableName() {
        return "non_desktop_mode";
    }
}
