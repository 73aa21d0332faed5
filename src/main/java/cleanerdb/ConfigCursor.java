package cleanerdb;

import android.database.Cursor;

/** A cursor over notification_clean_config rows, with the intercept_type column looked up once. */
public final class ConfigCursor {
    public final Cursor cursor;
    public final int interceptTypeIndex;

    public ConfigCursor(Cursor cursor) {
        this.cursor = cursor;
        this.interceptTypeIndex = cursor.getColumnIndex("intercept_type");
    }

    public boolean moveToFirst() {
        return cursor.moveToFirst();
    }

    public void close() {
        cursor.close();
    }
}
