package media;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.browser.core.DesktopModeManager;

/**
 * The app's merged step with a target and an argument: 5 stores a host as one that is never shown
 * in desktop mode.
 */
public final class MediaTaskRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object arg;

    public MediaTaskRunnable(int type, Object target, Object arg) {
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (type) {
            default: {
                DesktopModeManager manager = (DesktopModeManager) target;
                ContentValues values = new ContentValues();
                values.put("host", (String) arg);
                manager.nonDesktopStore.dbHelper.getWritableDatabase()
                        .insertWithOnConflict("non_desktop_mode", null, values, SQLiteDatabase.CONFLICT_IGNORE);
                break;
            }
        }
    }
}
