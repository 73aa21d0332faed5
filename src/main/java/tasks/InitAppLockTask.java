package tasks;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.core3.ManagedAsyncTask;
import app.lock.LockAppsProvider;
import app.packages.PackageName;

/**
 * Loads the apps for the first app-lock setup, with the ones suggested for locking
 * (LockAppsProvider) preselected.
 */
public final class InitAppLockTask extends ManagedAsyncTask<Void, Void, ArrayList<PackageName>> {
    public Context context;
    public Callback callback;
    public final HashSet<PackageName> selectedApps = new HashSet<>();

    @Override
    public final ArrayList<PackageName> runInBackground(Void[] params) {
        LoadAppListTask listTask = new LoadAppListTask(context);
        List<PackageName> apps = listTask.runInBackground(params);
        HashSet<String> suggested = new HashSet<>();
        for (Object app : LockAppsProvider.getInstance(context).loadLockApps()) {
            suggested.add(((PackageName) app).packageName);
        }
        for (PackageName app : apps) {
            if (suggested.contains(app.packageName)) {
                selectedApps.add(app);
            }
        }
        return new ArrayList<>(apps);
    }

    @Override
    public final void onPostRun(ArrayList<PackageName> apps) {
        if (callback != null) {
            callback.onAppsLoaded(apps, selectedApps);
        }
    }

    public interface Callback {
        void onAppsLoaded(ArrayList<PackageName> apps, HashSet<PackageName> selectedApps);
    }
}
