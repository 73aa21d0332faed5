package app.scan.storage;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
// The scan database on its own: the app's start is not needed for it.
public class AppInfoDatabaseHelperTest {

    @Test
    public void upgradeFromVersionOneAddsEveryLaterColumn() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("lorlebex_sdk.db"), null);
        old.execSQL("CREATE TABLE table_appinfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, md5 CHAR(50) UNIQUE, package_name CHAR(100), "
                + "apk_path TEXT, apk_size INT, risk_score INT, risk_category TEXT, virus_name CHAR(200), summary_zh CHAR(400), "
                + "summary_en CHAR(400), category_zh CHAR(100), category_en CHAR(100))");
        old.setVersion(1);
        old.close();

        SQLiteDatabase db = new AppInfoDatabaseHelper(context).getWritableDatabase();
        try (Cursor cursor = db.rawQuery("SELECT * FROM table_appinfo", null)) {
            List<String> columns = Arrays.asList(cursor.getColumnNames());
            for (String column : new String[]{"cert_sha1", "upload", "deep_scan", "version_code", "version_name",
                    "deep_scan_finished", "source", "vect"}) {
                assertTrue(column, columns.contains(column));
            }
        }
        try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE name = ?", new String[]{"table_extra_info_stat"})) {
            assertTrue(cursor.moveToFirst());
        }
    }
}
