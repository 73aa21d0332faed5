package storage;

import android.database.Cursor;

/**
 * Wraps a query cursor (which may be null) for a row type T; subclasses look up their column
 * indexes once. Rows carry their key in "_id".
 */
public abstract class CursorHolder<T> {

    public final Cursor cursor;
    public final int idIndex;

    public CursorHolder(Cursor cursor) {
        this.cursor = cursor;
        this.idIndex = cursor == null ? -1 : cursor.getColumnIndex("_id");
    }

    /** The _id of the current row, or -1 without a cursor or _id column. */
    public long getId() {
        return cursor == null || idIndex < 0 ? -1 : cursor.getLong(idIndex);
    }

    public boolean moveToFirst() {
        return cursor != null && cursor.moveToFirst();
    }

    public boolean moveToNext() {
        return cursor != null && cursor.moveToNext();
    }

    public void close() {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
