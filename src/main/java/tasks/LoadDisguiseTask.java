package tasks;

import android.content.Context;

import java.util.List;

import app.core3.ManagedAsyncTask;
import app.packages.AppEntry;
import applock.AppLockManager;
import disguise.DisguiseTaskCallback;

/**
 * Loads the locked apps with their disguise flags for the disguise lock screen.
 */
public final class LoadDisguiseTask extends ManagedAsyncTask<Void, Void, List<AppEntry>> {
    public Context context;
    public AppLockManager lockManager;
    public DisguiseTaskCallback callback;

    @Override
    public final List<AppEntry> runInBackground(Void[] params) {
        return lockManager.loadApps();
    }

    @Override
    public final void onPostRun(List<AppEntry> apps) {
        if (callback != null) {
            callback.onAppsLoaded(apps);
        }
    }
}
