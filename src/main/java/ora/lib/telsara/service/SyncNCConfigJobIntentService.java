/*
 * Keeps the notification_clean_config table in step with the apps that have a launcher activity.
 * It reads every package name in the table through the NotificationDatabase helper and asks
 * PackageManager for all MAIN/LAUNCHER activities. Each launcher package without a row gets a
 * config through StorageFactory.addConfig. Each row whose package no longer has a launcher
 * activity is then dropped with removeConfig. Both sources are reread on every run, so the work
 * can be repeated as often as it is queued.
 */
package ora.lib.telsara.service;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.core3.Logger2;
import app.telsara.business.StorageFactory;
import app.telsara.db.NotificationDatabase;
import app.util.BaseJobIntentService;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SyncNCConfigJobIntentService extends BaseJobIntentService {

    public static final Logger2 LOG = new Logger2("SyncNCConfigJobIntentService");

    @Override
    public final void onHandleWork(Intent intent) {
        Context context = this.getApplicationContext();
        StorageFactory helper = StorageFactory.getInstance(context);

        PackageManager pm = getPackageManager();
        Intent intentToResolve = new Intent();
        intentToResolve.addCategory("android.intent.category.LAUNCHER");
        intentToResolve.setAction("android.intent.action.MAIN");
        // Flags 0 gives one ResolveInfo per launcher activity, not per package, so one package can
        // appear more than once in this list.
        List<ResolveInfo> ris = pm.queryIntentActivities(intentToResolve, 0);

        // Holds the table's package names; the HashSet drops both the ORDER BY ordering and any
        // duplicate rows.
        Set<String> oldPkgNames = new HashSet();
        SQLiteOpenHelper sqLiteOpenHelper = NotificationDatabase.getInstance(context);
        context.getApplicationContext();
        SQLiteDatabase db = sqLiteOpenHelper.getReadableDatabase();

        // Try-with-resources closes the cursor even if reading a row throws.
        try (Cursor c = db.query("notification_clean_config", null,
                null, null, null, null, "package_name ASC", null)) {
            int indexPkgName = c.getColumnIndex("package_name");
            int indexIsIntercepted = c.getColumnIndex("intercept_type");

            // An empty table makes moveToFirst false and leaves the set empty, so every launcher
            // package is added in the loop below.
            if (c.moveToFirst()) {
                do {
                    String pkgName = c.getString(indexPkgName);
                    oldPkgNames.add(pkgName);
                } while (c.moveToNext());
            }
        }

        // Every launcher app; those without a config get one added
        Set<String> pkgNamesFromPM = new HashSet();

        // Example: table {a, b} and launcher packages {b, c} means c is added, pkgNamesFromPM ends
        // as {b, c}, and after removeAll only a is left to delete.
        for (ResolveInfo info : ris) {
            String packageName = info.activityInfo.packageName;
            if (oldPkgNames.contains(packageName)) {
                pkgNamesFromPM.add(packageName);
            } else {
                helper.addConfig(packageName);
                pkgNamesFromPM.add(packageName);
            }
        }

        // What remains is every package that has a config row but no launcher activity now.
        oldPkgNames.removeAll(pkgNamesFromPM);
        if ((oldPkgNames == null || oldPkgNames.isEmpty())) {
            return;
        }
        LOG.info("remove uninstalled package configs");
        Iterator<String> iterator = oldPkgNames.iterator();

        while (iterator.hasNext()) {
            String packageName = iterator.next();
            helper.removeConfig(packageName);
        }

    }
}
