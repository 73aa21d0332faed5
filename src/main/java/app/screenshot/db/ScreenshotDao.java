package app.screenshot.db;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import app.screenshot.mapper.ScreenshotRecycleBinMapper;
import dao.BaseDao;
import database.DatabaseHelper;
import screenshot.model.ScreenshotItem;

/**
 * Reads and removes rows of screenshot_recycle_bin.
 */
public final class ScreenshotDao extends BaseDao {

    public ScreenshotDao(Context context, DatabaseHelper dbHelper) {
        super(context, dbHelper);
    }

    /** Every screenshot in the bin, most recently deleted first. */
    public ArrayList<ScreenshotItem> queryAll() {
        ArrayList<ScreenshotItem> items = new ArrayList<>();
        try (Cursor cursor = dbHelper.getReadableDatabase().query("screenshot_recycle_bin", null, null, null,
                null, null, "deleted_time DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                items.add(ScreenshotRecycleBinMapper.fromCursor(cursor));
            }
        }
        return items;
    }

    /** True when the item's row was there and is gone. */
    public boolean delete(ScreenshotItem item) {
        return dbHelper.getWritableDatabase().delete("screenshot_recycle_bin", "_id = ?",
                new String[]{String.valueOf(item.id)}) > 0;
    }

    /** The same as delete, as the restore task calls it. */
    public boolean removeRecord(ScreenshotItem item) {
        return delete(item);
    }
}
