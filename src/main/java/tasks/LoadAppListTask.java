package tasks;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import app.core3.ManagedAsyncTask;
import app.packages.PackageName;
import applock.AppLockManager;

/**
 * Loads the apps that can be locked and are not locked yet: every app with a launcher entry but
 * this one, by label.
 */
public final class LoadAppListTask extends ManagedAsyncTask<Void, Void, List<PackageName>> {
    public final Context appContext;
    public Callback callback;

    public LoadAppListTask(Context context) {
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final List<PackageName> runInBackground(Void[] params) {
        HashSet<String> locked = lockedPackages(appContext);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager packageManager = appContext.getPackageManager();
        HashSet<String> seen = new HashSet<>();
        ArrayList<PackageName> apps = new ArrayList<>();
        for (ResolveInfo info : packageManager.queryIntentActivities(launcher, 0)) {
            String packageName = info.activityInfo.packageName;
            if (packageName.equals(appContext.getPackageName()) || locked.contains(packageName) || !seen.add(packageName)) {
                continue;
            }
            PackageName app = new PackageName(packageName);
            app.loadLabel(appContext);
            apps.add(app);
        }
        Collections.sort(apps);
        return apps;
    }

    @Override
    public final void onPostRun(List<PackageName> apps) {
        if (callback != null) {
            callback.onAppListLoaded(apps);
        }
    }

    /** The package names of the locked_app rows. */
    public static HashSet<String> lockedPackages(Context context) {
        HashSet<String> locked = new HashSet<>();
        try (Cursor cursor = AppLockManager.getInstance(context).lockedAppDao.queryLockedApps()) {
            int index = cursor.getColumnIndex("package_name");
            while (cursor.moveToNext()) {
                locked.add(cursor.getString(index));
            }
        }
        return locked;
    }

    public interface Callback {
        void onAppListLoaded(List<PackageName> apps);
    }
}
