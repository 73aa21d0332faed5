/*
 * Keeps the package_to_name table in step with the apps on the device by deleting rows whose
 * package is no longer installed. onHandleWork reads every package_name value through the readable
 * database and closes the cursor. It then checks each name with AndroidUtils.isAppInstalled and
 * deletes the missing ones one at a time through the writable database. The number of packages
 * whose delete removed rows is logged at the end.
 */
package ora.lib.junkclean.service;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;



import database.PackageToNameDao;

import java.util.ArrayList;
import java.util.List;

import app.util.BaseJobIntentService;

import app.core3.Logger2;

import app.device.AndroidUtils;

public class CleanPackageToNameDBJobIntentService extends BaseJobIntentService {
    public static final Logger2 LOG = Logger2.create(CleanPackageToNameDBJobIntentService.class);
    /**
     * Created on the first onHandleWork call and reused for later work items handled by the same
     * service instance.
     */
    public PackageToNameDao dbHelper;

    @Override
    public final void onHandleWork(Intent intent) {
        if (this.dbHelper == null) {
            this.dbHelper = new PackageToNameDao(getApplicationContext());
        }
        // All names are collected into memory first, so the read cursor is closed before any
        // delete runs against the same table.
        List<String> packageNameList = new ArrayList<>();
        SQLiteDatabase readableDatabase = this.dbHelper.openHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = readableDatabase.query("package_to_name", new String[]{"package_name"}, null, null, null, null,
                    null, null);
            if (cursor != null) {
                // The projection has a single column, so its index is looked up once before the
                // loop rather than per row.
                int columnIndex = cursor.getColumnIndex("package_name");
                if (cursor.moveToFirst()) {
                    do {
                        packageNameList.add(cursor.getString(columnIndex));
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // An empty table means there is nothing to check against installed apps and no write is
        // made.
        if ((packageNameList == null || packageNameList.isEmpty())) {
            return;
        }
        List<String> uninstalledPackageList = new ArrayList<>();
        Context context = getApplicationContext();
        // Example: if the table holds three names and only one is still installed, the other two
        // end up in the delete list.
        for (String packageName : packageNameList) {
            if (!AndroidUtils.isAppInstalled(context, packageName)) {
                uninstalledPackageList.add(packageName);
            }
        }
        if ((uninstalledPackageList == null || uninstalledPackageList.isEmpty())) {
            return;
        }
        int count = 0;
        for (String uninstalledPackage : uninstalledPackageList) {
            // delete returns the number of rows removed. With duplicate rows for one package, all
            // of them go but count still rises by one. A result of 0 means no row matched and is
            // logged as a failure.
            if (this.dbHelper.openHelper.getWritableDatabase().delete("package_to_name", "package_name = ?",
                    new String[]{uninstalledPackage}) > 0) {
                count++;
            } else {
                LOG.error("Delete package name from package_to_name failed, packageName: " + uninstalledPackage, null);
            }
        }
        LOG.debug("Cleaned uninstalled package from package to name db, count: " + count);
    }
}
