/*
 * Lists every locked_app row and sets an app's disguise_lock flag through the helper passed in.
 */
package applock.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.core3.Logger2;

import app.packages.AppEntry;

import dao.BaseDao;

import database.DatabaseHelper;

/**
 * Reads and updates rows of the locked_app table.
 */
public final class LockedAppDao extends BaseDao {
    public static final Logger2 LOG = Logger2.forClass(LockedAppDao.class);

    public LockedAppDao(Context context, DatabaseHelper helper) {
        super(context, helper);
    }

    /**
     * Returns all columns of all rows with no filter or ordering. The caller owns the cursor and
     * should close it.
     */
    public final Cursor queryLockedApps() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String table = "locked_app";
        Cursor cursor = db.query(table,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null
                );
        return cursor;
    }

    /**
     * Only updates an existing row and never inserts one. It returns 0 when the package is absent,
     * and at most 1 because package_name is UNIQUE. Writing package_name sets it to the same value
     * it is matched on.
     */
    public final int updateDisguiseLock(AppEntry entry) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("package_name", entry.packageName);
        // enabled true stores 1 and false stores 0.
        contentValues.put("disguise_lock", entry.enabled ? 1 : 0);
        return db.update("locked_app",
                contentValues,
                "package_name = ?",
                new String[]{entry.packageName});
    }
}
