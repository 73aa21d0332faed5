package app.screenshot.mapper;

import android.database.Cursor;

import screenshot.model.ScreenshotItem;

/**
 * Reads a screenshot_recycle_bin row (all columns) at the cursor's position.
 */
public final class ScreenshotRecycleBinMapper {
    public static ScreenshotItem fromCursor(Cursor cursor) {
        return new ScreenshotItem(cursor.getLong(cursor.getColumnIndexOrThrow("_id")),
                cursor.getString(cursor.getColumnIndexOrThrow("source_path")),
                cursor.getString(cursor.getColumnIndexOrThrow("uuid")),
                cursor.getLong(cursor.getColumnIndexOrThrow("deleted_time")),
                cursor.getInt(cursor.getColumnIndexOrThrow("width")),
                cursor.getInt(cursor.getColumnIndexOrThrow("height")),
                cursor.getLong(cursor.getColumnIndexOrThrow("size")),
                cursor.getLong(cursor.getColumnIndexOrThrow("date_taken")));
    }
}
