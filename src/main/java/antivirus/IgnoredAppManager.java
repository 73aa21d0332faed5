/*
 * Lazily created process-wide singleton that reads the packages stored in the antivirus_ignore_app
 * table. It returns them newest first as PackageIdentity objects. It keeps the application
 * context, a DAO over the shared AntivirusDatabase, and the PackageManager.
 */
package antivirus;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import app.antivirus.AntivirusDatabase;
import app.antivirus.IgnoreAppDao;
import app.model2.PackageIdentity;
import app.core3.LogTag;
import app.core3.Logger2;

public final class IgnoredAppManager {
    public static final Logger2 logger = Logger2.fromClass(IgnoredAppManager.class);
    /**
     * volatile makes the double-checked locking in getInstance work, so that no thread can see a
     * partly built instance.
     */
    public static volatile IgnoredAppManager instance = null;
    public final Context appContext;
    public final IgnoreAppDao dbHelper;
    public final PackageManager packageManager;
    public final LogTag reportTag;

    public IgnoredAppManager(Context context) {
        // Keeping the application context stops the long-lived singleton from holding on to
        // whatever Activity or Service created it.
        this.appContext = context.getApplicationContext();
        this.dbHelper = new IgnoreAppDao(context, AntivirusDatabase.getInstance(context));
        this.packageManager = this.appContext.getPackageManager();
        this.reportTag = new LogTag("AntivirusReport");
    }

    /**
     * The first caller's context builds the instance. Contexts passed on later calls are ignored.
     */
    public static IgnoredAppManager getInstance(Context context) {
        if (instance == null) {
            synchronized (IgnoredAppManager.class) {
                if (instance == null) {
                    instance = new IgnoredAppManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Rows are sorted by timestamp, newest first. An empty table gives an empty list. The cursor
     * is closed on both the normal and the exception path, and a failure to close during an
     * exception is attached to the original as suppressed.
     */
    public final ArrayList getIgnoredApps() {
        ArrayList arrayList = new ArrayList();
        SQLiteDatabase readableDatabase = this.dbHelper.dbHelper.getReadableDatabase();
        Cursor query = readableDatabase.query("antivirus_ignore_app", null, null, null, null, null, "timestamp DESC");
        int columnIndex = query.getColumnIndex("package_name");
        try {
            if (query.moveToFirst()) {
                do {
                    arrayList.add(new PackageIdentity(query.getString(columnIndex)));
                } while (query.moveToNext());
            }
        } catch (Throwable th) {
            try {
                query.close();
            } catch (Throwable th2) {
                th.addSuppressed(th2);
            }
            throw th;
        }
        query.close();
        return arrayList;
    }
}
