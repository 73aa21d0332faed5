package app.completed.db;

import android.content.Context;

import dao.BaseDao;

/**
 * Reads and writes the completed_photo table of the swipe clean's database.
 */
public final class CompletedPhotoDao extends BaseDao {
    public CompletedPhotoDao(Context context, SwipeDbHelper dbHelper) {
        super(context, dbHelper);
    }
}
