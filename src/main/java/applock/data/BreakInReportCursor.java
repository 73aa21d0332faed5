/*
 * Wraps a break_in_report cursor and looks up the column positions once, so readers can fetch
 * values by index.
 */
package applock.data;

import android.database.Cursor;

import storage.CursorHolder;

public final class BreakInReportCursor extends CursorHolder<BreakInReportDao.BreakInReport> {

    public int timestampIndex;
    public int photoPathIndex;
    public int lockingTypeIndex;
    public int wrongAttemptCodeIndex;
    public int packageNameIndex;

    public BreakInReportCursor(Cursor cursor) {
        super(cursor);
        // With a null cursor every index stays 0. A missing column makes getColumnIndexOrThrow
        // throw IllegalArgumentException. is_new and _id are not looked up.
        if (cursor != null) {
            timestampIndex = cursor.getColumnIndexOrThrow("timestamp");
            photoPathIndex = cursor.getColumnIndexOrThrow("photo_path");
            lockingTypeIndex = cursor.getColumnIndexOrThrow("locking_type");
            wrongAttemptCodeIndex = cursor.getColumnIndexOrThrow("wrongly_attempt_code");
            packageNameIndex = cursor.getColumnIndexOrThrow("package_name");
        }
    }
}
