/*
 * Writes scan data to one of two stores chosen at construction. Type 1 binds a shared virusscan.db
 * helper for insertScanResult; any other type binds a new LargeAppDatabaseHelper for
 * createDeleteTrigger. Each method casts the field that only its own type fills, so each expects a
 * writer of the matching type.
 */
package app.scan.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import database.DatabaseHelper;
import app.util.hash.CryptoUtils;
import app.scan.model.ScanResult;
import virusscan.VirusScanDatabaseHelper;

public final class ScanDatabaseWriter {
	/**
	 * Holds a LargeAppDatabaseHelper for types other than 1, and the application context for type
	 * 1.
	 */
	public final Object helperOrContext;
	public AutoCloseable database;

	public ScanDatabaseWriter(final Context context, int type) {
        if (type != 1) {
            this.database = null;
            this.helperOrContext = new LargeAppDatabaseHelper(context);
            return;
        }

		// Double-checked creation shares one VirusScanDatabaseHelper across all type-1 writers.
		if (VirusScanDatabaseHelper.instance == null) {
			synchronized (VirusScanDatabaseHelper.class) {
				if (VirusScanDatabaseHelper.instance == null) {
					VirusScanDatabaseHelper.instance = new VirusScanDatabaseHelper(context, "virusscan.db", 1);
				}
			}
		}

		this.database = VirusScanDatabaseHelper.instance;
		this.helperOrContext = context.getApplicationContext();
	}

	public final void insertScanResult(final ScanResult scanResult, final String versionCode) {
		final ContentValues values = new ContentValues();
		String md5 = scanResult.md5;
		String hashed = CryptoUtils.computeStringHash(md5);

		// The row stores the CryptoUtils hash of the md5, or the raw md5 when that hash is empty.
		values.put("md5", !TextUtils.isEmpty(hashed)?hashed:md5);
		values.put("scan_score", scanResult.score);
		values.put("virus_name", scanResult.virusName);
		// Integer.parseInt throws NumberFormatException for a null or non-numeric versionCode,
		// before anything is inserted.
		values.put("version_code", Integer.parseInt(versionCode));
		values.put("package_name", scanResult.packageName);
		((DatabaseHelper)this.database).getWritableDatabase().insert("scan_result", (String)null, values);
	}

	/** Valid only on a writer not of type 1, whose LargeAppDatabaseHelper holds simplifiedapp. */
	public final void createDeleteTrigger() {
		final SQLiteDatabase db = ((LargeAppDatabaseHelper)this.helperOrContext).getWritableDatabase();
		// Dropping first lets the CREATE below replace an earlier trigger with a different body,
		// which IF NOT EXISTS alone would keep.
		db.execSQL("DROP TRIGGER if exists delete_app_info");
		String format = "CREATE TRIGGER if not exists delete_app_info AFTER INSERT ON simplifiedapp WHEN (select count(*) from simplifiedapp) > %1$s BEGIN DELETE FROM simplifiedapp WHERE simplifiedapp._id IN  (SELECT simplifiedapp._id FROM simplifiedapp ORDER BY simplifiedapp._id limit (select count(*) -%1$s from simplifiedapp )); END";
		// Both %1$s become 1000. An insert that brings the count to 1001 deletes count-1000 = 1
		// row, the one with the smallest _id, so the newest 1000 remain.
		db.execSQL(String.format(format, String.valueOf(1000L)));
	}
}
