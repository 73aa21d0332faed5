package app.lock;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;

import applock.data.BreakInReportDao;

/**
 * Process-wide keeper of the break-in alerts: the photos taken after wrong unlock attempts and
 * their break_in_report rows.
 */
public final class ImageSaver {

    @SuppressLint("StaticFieldLeak")
    public static volatile ImageSaver instance;

    /** Wrong attempts before a photo is taken; one per row of R.array.wrong_password_entries_count. */
    public final int[] wrongPasswordCounts = {2, 3, 5};

    public final Context context;
    public final BreakInReportDao breakInReportDao;

    public ImageSaver(Context context) {
        this.context = context.getApplicationContext();
        this.breakInReportDao = new BreakInReportDao(this.context);
    }

    /** The alerts were looked at: none of them counts as new any more (is_new = 0). */
    public void markAlertsSeen() {
        ContentValues values = new ContentValues();
        values.put("is_new", 0);
        breakInReportDao.dbHelper.getWritableDatabase().update("break_in_report", values, "is_new = ?", new String[]{"1"});
    }

    public static ImageSaver getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageSaver.class) {
                if (instance == null) {
                    instance = new ImageSaver(context);
                }
            }
        }
        return instance;
    }
}
