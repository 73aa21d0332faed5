package cursor;

import android.database.Cursor;
import android.database.CursorWrapper;

import app.recycle.RecycledFile;

/**
 * Reads rows of the file_recycle_bin table as RecycledFile records.
 */
public final class RecycleBinCursor extends CursorWrapper {

    public RecycleBinCursor(Cursor cursor) {
        super(cursor);
    }

    public RecycledFile getRecycledFile() {
        return new RecycledFile(getLong(getColumnIndexOrThrow("_id")),
                getString(getColumnIndexOrThrow("source_path")),
                getString(getColumnIndexOrThrow("uuid")),
                getLong(getColumnIndexOrThrow("deleted_time")),
                getInt(getColumnIndexOrThrow("type")));
    }
}
