/*
 * Keeps a simplifiedapp table of pkginfo and last_updated text, one row per unique apk_path, at
 * schema version 2.
 */
package app.scan.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class LargeAppDatabaseHelper extends SQLiteOpenHelper {
	public LargeAppDatabaseHelper(final Context context) {
		super(context, "LargeAppDatabase.db", null, 2);
	}

	@Override
	public final void onCreate(final SQLiteDatabase sqLiteDatabase) {
		sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS simplifiedapp ( _id INTEGER PRIMARY KEY AUTOINCREMENT, apk_path TEXT UNIQUE, last_updated TEXT, pkginfo TEXT)");
	}

	@Override
	public final void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int oldVersion, final int newVersion) {
		// newVersion is always this helper's version 2, so any upgrade from version 1 creates the
		// table if the file lacks it.
		if (newVersion > 1) {
			sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS simplifiedapp ( _id INTEGER PRIMARY KEY AUTOINCREMENT, apk_path TEXT UNIQUE, last_updated TEXT, pkginfo TEXT)");
		}
	}
}
