package app.completed.db;

import android.content.Context;
import android.database.Cursor;

import java.util.HashSet;

import dao.BaseDao;

/**
 * Reads and writes the completed_photo table of the swipe clean's database.
 */
public final class CompletedPhotoDao extends BaseDao {
    public CompletedPhotoDao(Context context, SwipeDbHelper dbHelper) {
        super(context, dbHelper);
    }

    /** Media store ids of the photos the user kept. */
    public HashSet<Long> getKeptIds() {
        return querySourceIds(0);
    }

    /** Media store ids of the photos waiting in the recycle bin. */
    public HashSet<Long> getMarkedIds() {
        return querySourceIds(1);
    }

    private HashSet<Long> querySourceIds(int deleted) {
        HashSet<Long> ids = new HashSet<>();
        try (Cursor cursor = dbHelper.getReadableDatabase().query("completed_photo", new String[]{"source_id"},
                "deleted = ?", new String[]{String.valueOf(deleted)}, null, null, null)) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        }
        return ids;
    }

    /** Forgets the choice made for one photo, by its media store id. */
    public void delete(long sourceId) {
        dbHelper.getWritableDatabase().delete("completed_photo", "source_id = ?", new String[]{String.valueOf(sourceId)});
    }
}
