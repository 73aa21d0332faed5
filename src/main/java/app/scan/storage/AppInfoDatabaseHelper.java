/*
 * Defines and migrates the SQLite schema at version 5. table_appinfo holds one row per unique md5
 * with package, path, certificate, risk, version and summary columns. table_extra_info_stat holds
 * unique stat_field/stat_value pairs. SQLiteOpenHelper calls onCreate for a new file and onUpgrade
 * when the stored version is below 5. Both end with the same two table definitions, so new and
 * migrated files end up with the same column set.
 */
package app.scan.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public final class AppInfoDatabaseHelper extends SQLiteOpenHelper {
	public AppInfoDatabaseHelper(final Context context) {
		// Version 5 must match the highest oldVersion step in onUpgrade; raising it without a new
		// step leaves any new column absent on migrated files.
		super(context, "lorlebex_sdk.db", null, 5);
	}

	@Override
	public final void onCreate(final SQLiteDatabase sqLiteDatabase) {
		// Dropping first replaces any leftover table_appinfo with the full current layout, and its
		// rows are lost.
		sqLiteDatabase.execSQL("DROP TABLE IF EXISTS table_appinfo;");
		StringBuilder builder;
		builder = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
		builder.append("table_appinfo");
		builder.append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT, md5 CHAR(50) UNIQUE, package_name CHAR(100), apk_path TEXT, cert_sha1 TEXT, "
				+ "apk_size INT, risk_score INT, risk_category TEXT, virus_name CHAR(200), upload INT, deep_scan INT, version_code INT,version_name TEXT,"
				+ "summary_zh CHAR(400), summary_en CHAR(400), category_zh CHAR(100), category_en CHAR(100), deep_scan_finished INT,source TEXT,vect TEXT)");
		sqLiteDatabase.execSQL(builder.toString());
		builder = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
		builder.append("table_extra_info_stat");
		builder.append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT, stat_field CHAR(50) UNIQUE, stat_value TEXT )");
		sqLiteDatabase.execSQL(builder.toString());
	}

	@Override
	public final void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int oldVersion, final int newVersion) {
		Log.e("TL", "old: " + oldVersion + ", new: " + newVersion);
		// The steps are separate ifs, not else-if, so they add up: a file at version 2 runs the
		// <3, <4 and <5 blocks in order, adding upload through vect.
		if (oldVersion < 2) {
			sqLiteDatabase.execSQL("ALTER TABLE table_appinfo ADD COLUMN cert_sha1 TEXT");
		}

		if (oldVersion < 3) {
			sqLiteDatabase.execSQL("ALTER TABLE table_appinfo ADD COLUMN upload INT");
			sqLiteDatabase.execSQL("ALTER TABLE table_appinfo ADD COLUMN deep_scan INT");
			sqLiteDatabase.execSQL("ALTER TABLE table_appinfo ADD COLUMN version_code INT");
			sqLiteDatabase.execSQL("ALTER TABLE table_appinfo ADD COLUMN version_name TEXT");
			sqLiteDatabase.execSQL("ALTER TABLE table_appinfo ADD COLUMN deep_scan_finished INT");
		}

		if (oldVersion < 4) {
			sqLiteDatabase.execSQL("ALTER TABLE table_appinfo ADD COLUMN source TEXT");
		}

		if (oldVersion < 5) {
			sqLiteDatabase.execSQL("ALTER TABLE table_appinfo ADD COLUMN vect TEXT");
		}

		// IF NOT EXISTS leaves an existing table_appinfo untouched, so only the ALTER steps shape
		// it. This only creates tables a migrated file lacks, such as table_extra_info_stat.
		StringBuilder builder = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
		builder.append("table_appinfo");
		builder.append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT, md5 CHAR(50) UNIQUE, package_name CHAR(100), apk_path TEXT, cert_sha1 TEXT, "
				+ "apk_size INT, risk_score INT, risk_category TEXT, virus_name CHAR(200), upload INT, deep_scan INT, version_code INT,version_name TEXT,"
				+ "summary_zh CHAR(400), summary_en CHAR(400), category_zh CHAR(100), category_en CHAR(100), deep_scan_finished INT,source TEXT,vect TEXT)");
		sqLiteDatabase.execSQL(builder.toString());
		builder = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
		builder.append("table_extra_info_stat");
		builder.append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT, stat_field CHAR(50) UNIQUE, stat_value TEXT )");
		sqLiteDatabase.execSQL(builder.toString());
	}
}
