/*
 * Converts between rows of the photo_recycle_bin table and PhotoRecycleBinItem objects: fromCursor
 * reads the current row of a cursor, and insert2 writes one item and returns the new row id.
 */
package photo.recyclebin;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import photomodel.PhotoRecycleBinItem;

import dao.BaseDao;

import database.DatabaseHelper;

public final class PhotoRecycleBinDao extends BaseDao {
    /**
     * Column indexes are looked up by name on every call, and the cursor must already sit on a
     * row. The item constructor takes width, source path, uuid, height, id, deleted time, size and
     * date taken in that order, so a swap here still compiles but mixes up fields.
     */
    public static PhotoRecycleBinItem fromCursor(Cursor cursor) {
        int idIndex = cursor.getColumnIndex("_id");
        int sourcePathIndex = cursor.getColumnIndex("source_path");
        int uuidIndex = cursor.getColumnIndex("uuid");
        int deletedTimeIndex = cursor.getColumnIndex("deleted_time");

        int widthIndex = cursor.getColumnIndex("width");
        int heightIndex = cursor.getColumnIndex("height");
        int sizeIndex = cursor.getColumnIndex("size");
        int dateTakenIndex = cursor.getColumnIndex("date_taken");

        return new PhotoRecycleBinItem(cursor.getInt(widthIndex), cursor.getString(sourcePathIndex),
                cursor.getString(uuidIndex),
                cursor.getInt(heightIndex),
                cursor.getLong(idIndex),
                cursor.getLong(deletedTimeIndex),
                cursor.getLong(sizeIndex),
                cursor.getLong(dateTakenIndex));
    }

    public PhotoRecycleBinDao(Context context, DatabaseHelper rdbDatabaseHelper) {
        super(context, rdbDatabaseHelper);
    }


    public final long insert2(PhotoRecycleBinItem photoRecycleBinItem) {

        ContentValues values = new ContentValues();
        values.put("source_path", photoRecycleBinItem.sourcePath);
        values.put("uuid", photoRecycleBinItem.uuid);
        values.put("deleted_time", photoRecycleBinItem.deletedTime);

        values.put("width", photoRecycleBinItem.width);
        values.put("height", photoRecycleBinItem.height);
        values.put("size", photoRecycleBinItem.size);
        values.put("date_taken", photoRecycleBinItem.dateTaken);
        // _id is left out so the AUTOINCREMENT key assigns it; SQLiteDatabase.insert returns -1 on
        // failure, such as a repeated source_path or uuid breaking a UNIQUE constraint.
        return dbHelper.getWritableDatabase().insert("photo_recycle_bin", null, values);
    }
}
