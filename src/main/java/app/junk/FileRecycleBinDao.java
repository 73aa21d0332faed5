package app.junk;

import android.content.ContentValues;
import android.content.Context;

import app.recycle.RecycledFile;

import dao.BaseDao;

/**
 * Writes and removes the file_recycle_bin rows.
 */
public final class FileRecycleBinDao extends BaseDao {

    public FileRecycleBinDao(Context context) {
        super(context, FileRecycleBinDatabaseHelper.getInstance(context));
    }

    /** Returns the new row id, or -1 when the insert failed. */
    public long insert(RecycledFile file) {
        ContentValues values = new ContentValues();
        values.put("source_path", file.sourcePath);
        values.put("uuid", file.uuid);
        values.put("deleted_time", file.deletedTime);
        values.put("type", file.type);
        return dbHelper.getWritableDatabase().insert("file_recycle_bin", null, values);
    }

    public boolean delete(RecycledFile file) {
        return dbHelper.getWritableDatabase()
                .delete("file_recycle_bin", "uuid = ?", new String[]{file.uuid}) > 0;
    }
}
