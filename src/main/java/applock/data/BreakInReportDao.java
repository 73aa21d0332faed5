/*
 * Writes break-in reports into the break_in_report table of the shared LockDatabase singleton.
 */
package applock.data;

import android.content.ContentValues;
import android.content.Context;

import app.core3.Logger2;

import dao.BaseDao;

import database.DatabaseHelper;

public final class BreakInReportDao extends BaseDao {
    public static final Logger2 LOG = new Logger2(BreakInReportDao.class.getSimpleName());

    /**
     * Field initializers run after the super constructor returns, so this takes whatever dbHelper
     * holds at that point.
     */
    public final DatabaseHelper database = dbHelper;

    public BreakInReportDao(Context context){
        super(context, LockDatabase.getInstance(context));
    }

    /**
     * is_new is always stored as 1, overriding the column default of 0. SQLiteDatabase.insert
     * returns -1 instead of throwing when a constraint fails, such as a repeated photo_path or a
     * null value in a NOT NULL column.
     */
    public final void insertReport(BreakInReport report) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("timestamp", report.timestamp);
        contentValues.put("photo_path", report.photoPath);
        contentValues.put("locking_type", report.lockingType);
        contentValues.put("wrongly_attempt_code", report.wrongAttemptCode);
        contentValues.put("is_new", 1);
        contentValues.put("package_name", report.packageName);
        database.getWritableDatabase().insert("break_in_report", null, contentValues);
    }

    public static final class BreakInReport {
        public long timestamp;
        public String photoPath;
        public int lockingType;
        public String wrongAttemptCode;
        public String packageName;
    }
}
