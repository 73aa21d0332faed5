/*
 * Builds, off the main thread, the sorted app list for the ignore-list screen. If showIgnored is
 * true, it lists the ignored apps. Otherwise it lists every installed app, with its label loaded,
 * but leaves out this app's own package and any ignored app. onPreExecute shows loading and
 * onPostExecute hands the list to the view of the callback's presenter. ignoreStore and
 * showIgnored must be set before execution; callback may stay null, in which case nothing is
 * shown.
 */
package antivirus.task;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.model2.PackageIdentity;
import ora.lib.antivirus.ui.presenter.AntivirusIgnoreListMainPresenter;
import pl.BaseTask;
import contract.IgnoreListView;
import antivirus.IgnoredAppManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class IgnoreListLoadTask extends BaseTask<Void, Void, IgnoreListLoadTask.IgnoreListResult> {
    public LoadCallback callback;
    /**
     * Supplies the ignored set, the PackageManager and the app context that doInBackground reads.
     */
    public IgnoredAppManager ignoreStore;
    /**
     * Chooses the list: true lists ignored apps, false lists the installed apps that can still be
     * ignored.
     */
    public boolean showIgnored;

    @Override
    public final void onPreExecute() {
        LoadCallback callback = this.callback;
        if (callback != null) {
            AntivirusIgnoreListMainPresenter.LOG.debug("==> onLoadStart");
            IgnoreListView view = callback.presenter().view;
            if (view != null) {
                view.showLoading();
            }
        }
    }

    @Override
    public final void onPostExecute(IgnoreListResult result) {
        LoadCallback callback = this.callback;
        if (callback != null) {
            ArrayList<PackageIdentity> list = result.list;
            IgnoreListView view = callback.presenter().view;
            if (view != null) {
                view.showApps(list);
            }
        }
    }

    @Override
    public final IgnoreListResult doInBackground(Void... params) {
        IgnoreListResult listResult = new IgnoreListResult();
        ArrayList<PackageIdentity> apps;
        if (this.showIgnored) {
            apps = this.ignoreStore.getIgnoredApps();
            // Collections.sort relies on PackageIdentity being Comparable, so both branches return
            // lists in its natural order.
            Collections.sort(apps);
            listResult.list = apps;
        } else {
            PackageManager pm = this.ignoreStore.packageManager;
            // Flags 0 request only the basic ApplicationInfo, which is enough for the package name
            // and the label.
            List<ApplicationInfo> installedApps = pm.getInstalledApplications(0);
            apps = new ArrayList<>();
            for (ApplicationInfo ai : installedApps) {
                String packageName = ai.packageName;
                // Skip this app itself
                if (!this.ignoreStore.appContext.getPackageName().equalsIgnoreCase(packageName)) {
                    PackageIdentity pi = new PackageIdentity(packageName);
                    // Loading labels for every installed app is the slow part of the work, which
                    // is why it runs in the background.
                    pi.label = ai.loadLabel(pm).toString();
                    apps.add(pi);
                }
            }
            // Removal uses PackageIdentity.equals, so ignored entries drop out only where they
            // compare equal to these freshly built identities.
            apps.removeAll(this.ignoreStore.getIgnoredApps());
            Collections.sort(apps);
            listResult.list = apps;
        }
        return listResult;
    }

    /** Hands the task the presenter whose view it reports to. */
    public interface LoadCallback {
        AntivirusIgnoreListMainPresenter presenter();
    }

    /**
     * Wraps the list so that onPostExecute gets it as a single result object.
     */
    public static final class IgnoreListResult {
        public ArrayList<PackageIdentity> list;
    }
}
