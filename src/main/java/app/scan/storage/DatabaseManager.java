/*
 * Lazily builds one process-wide manager that owns an AppInfoHolder wrapping
 * AppInfoDatabaseHelper, and opens its writable database inside getInstance. createDatabaseHolder
 * must run before the open, because it supplies the helper being opened.
 */
package app.scan.storage;

import android.content.Context;
import android.database.SQLException;
import android.util.Log;

public final class DatabaseManager {
	/**
	 * Set only by getInstance, under the class lock.
	 */
	public static DatabaseManager instance;

	public AppInfoHolder holder;

	/**
	 * The class lock covers the whole lookup. If opening throws, the manager is returned with a
	 * null database but not stored, so later calls try again.
	 */
	public static synchronized DatabaseManager getInstance(final Context context) {
		if (null == DatabaseManager.instance) {
			final DatabaseManager manager = new DatabaseManager();
			manager.createDatabaseHolder(context);
			final AppInfoHolder holder2 = manager.holder;
			synchronized (holder2) {
				if (holder2.database == null) {
					// If the open throws, the exception is logged and database stays null, because
					// the assignment never ran.
					try {
						holder2.database = holder2.openHelper.getWritableDatabase();
					} catch (SQLException e) {
						Log.e("TL", "open SQLException: " + e.getMessage());
						if (null != holder2.database) {
							holder2.database.close();
							holder2.openHelper.close();
							holder2.database = null;
						}
					}
				}
			}
			if (holder2.database == null) {
				return manager;
			}
			DatabaseManager.instance = manager;
		}
		return DatabaseManager.instance;
	}

	private void createDatabaseHolder(Context context) {
		// Only the first call builds a holder; later calls keep the existing one.
		if (this.holder == null) {
			final AppInfoHolder holder1 = new AppInfoHolder();
			holder1.database = null;
			// Lists all 20 table_appinfo columns in the order of AppInfoDatabaseHelper's CREATE
			// statement.
			holder1.columns = new String[] { "_id", "md5", "package_name", "apk_path", "cert_sha1", "apk_size",
					"risk_score", "risk_category", "virus_name", "upload", "deep_scan", "version_code", "version_name",
					"summary_zh", "summary_en", "category_zh", "category_en", "deep_scan_finished", "source", "vect" };
			if (holder1.openHelper == null) {
				holder1.openHelper = new AppInfoDatabaseHelper(context);
			} else {
				holder1.openHelper.close();
				holder1.openHelper = new AppInfoDatabaseHelper(context);
			}
			// The holder is published only after its columns and helper are set.
			this.holder = holder1;
		}
	}
}
