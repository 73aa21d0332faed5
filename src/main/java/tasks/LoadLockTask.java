package tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.applock.ui.HeaderInfo;
import app.core3.ManagedAsyncTask;
import app.packages.PackageName;
import applock.AppLockManager;
import browser.web.file.ora.R;

/**
 * Loads the locked apps, and the header the list shows above them: type 1 while the lock is off
 * (its action turns it on), type 2 while no security question is set (its action sets one), none
 * otherwise.
 */
public final class LoadLockTask extends ManagedAsyncTask<Void, Void, List<PackageName>> {
    public Context context;
    public AppLockManager lockManager;
    public Callback callback;
    public HeaderInfo header;

    @Override
    public final List<PackageName> runInBackground(Void[] params) {
        ArrayList<PackageName> apps = new ArrayList<>();
        for (String packageName : LoadAppListTask.lockedPackages(context)) {
            PackageName app = new PackageName(packageName);
            app.loadLabel(context);
            apps.add(app);
        }
        Collections.sort(apps);

        SharedPreferences prefs = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        if (prefs == null || !prefs.getBoolean("lock_enabled", false)) {
            header = new HeaderInfo(1);
            header.iconRes = R.drawable.ic_vector_lock;
            header.title = context.getString(R.string.text_applock_disabled);
            header.description = context.getString(R.string.btn_enable_applock, apps.size());
        } else if (TextUtils.isEmpty(prefs.getString("security_question", null))) {
            header = new HeaderInfo(2);
            header.iconRes = R.drawable.ic_vector_lock;
            header.title = context.getString(R.string.text_no_security_question);
            header.description = context.getString(R.string.item_text_security_question);
        }
        return apps;
    }

    @Override
    public final void onPostRun(List<PackageName> apps) {
        if (callback != null) {
            callback.onLockedAppsLoaded(apps, header);
        }
    }

    public interface Callback {
        void onLockedAppsLoaded(List<PackageName> lockedApps, HeaderInfo header);
    }
}
