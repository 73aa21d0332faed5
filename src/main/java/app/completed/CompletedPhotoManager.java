/*
 * Keeps completed-photo records in the completed_photo table of swipe_clean.db behind a
 * process-wide singleton: getInstance builds one manager, which opens the shared SwipeDbHelper and
 * wraps it in a CompletedPhotoDao. The write methods go through that dao's helper, and getItems
 * returns the album list CompletedPhotoAdder fills.
 */
package app.completed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.completed.db.CompletedPhotoDao;
import app.completed.db.SwipeDbHelper;

import app.completed.model.CleanItem;

import java.util.ArrayList;

public final class CompletedPhotoManager {

    public static volatile CompletedPhotoManager instance;
    public final Context context;
    public final CompletedPhotoDao dao;
    public ArrayList items;

    public CompletedPhotoManager(Context context) {
        // Only the application context is kept, so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
        // The helper is one process-wide instance, created under a lock on SwipeDbHelper.class
        // with a fixed name and version 1.
        if (SwipeDbHelper.instance == null) {
            synchronized (SwipeDbHelper.class) {
                if (SwipeDbHelper.instance == null) {
                    SwipeDbHelper.instance = new SwipeDbHelper(this.context, "swipe_clean.db", 1);
                }
            }
        }
        SwipeDbHelper dbHelper = SwipeDbHelper.instance;
        dao = new CompletedPhotoDao(this.context, dbHelper);
    }

    /**
     * The context of the first call builds the instance; later callers' contexts are not used.
     */
    public static CompletedPhotoManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CompletedPhotoManager.class) {
                if (instance == null) {
                    instance = new CompletedPhotoManager(context);
                }
            }
        }
        return instance;
    }


    public void restoreCompletedPhoto(CleanItem cleanItem) {
        CompletedPhotoDao dao = this.dao;
        long sourceId = cleanItem.id;
        ContentValues values = new ContentValues();
        // Clears the deleted flag on every row whose source_id equals the item's id; with no
        // matching row nothing changes.
        values.put("deleted", 0);
        SQLiteDatabase db = dao.dbHelper.getWritableDatabase();
        String sql = "source_id = ?";
        String[] args = new String[]{String.valueOf(sourceId)};
        db.update("completed_photo", values, sql, args);
    }

    /** Stores the photo's current choice: one row while it is kept or deleted, none otherwise. */
    public void update(CleanItem cleanItem) {
        // Runs before the isClean check, so the earlier record is dropped even when no new row
        // follows.
        dao.delete(cleanItem.id);
        if (!cleanItem.isClean()) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("source_path", cleanItem.path);
        values.put("source_id", cleanItem.id);
        values.put("size", cleanItem.size);
        values.put("deleted", cleanItem.deleted ? 1 : 0);
        dao.dbHelper.getWritableDatabase().insert("completed_photo", null, values);
    }

    public ArrayList getItems() {
        ArrayList list = this.items;
        // While items is unset a fresh empty list comes back, so adding to it does not reach the
        // manager.
        if (list == null)
            return new ArrayList<>();
        return list;
    }
}
