package tasks;

import android.content.Context;

import java.util.ArrayList;
import java.util.Set;

import app.core3.ManagedAsyncTask;
import app.packages.PackageName;
import applock.AppLockManager;

/**
 * Locks the given apps (PackageName): a locked_app row each, and the running monitor is told.
 */
public final class SaveAppLockTask extends ManagedAsyncTask<Void, Void, Integer> {
    public final Context appContext;
    public final Set selectedApps;
    public Callback callback;

    public SaveAppLockTask(Context context, Set selectedApps) {
        this.appContext = context.getApplicationContext();
        this.selectedApps = selectedApps;
    }

    @Override
    public final Integer runInBackground(Void[] params) {
        ArrayList<String> packageNames = new ArrayList<>(selectedApps.size());
        for (Object app : selectedApps) {
            packageNames.add(((PackageName) app).packageName);
        }
        AppLockManager.getInstance(appContext).addLockedApps(packageNames);
        return packageNames.size();
    }

    @Override
    public final void onPostRun(Integer count) {
        if (callback != null) {
            callback.onAppsLocked(count);
        }
    }

    public interface Callback {
        void onAppsLocked(int count);
    }
}
