/*
 * Scans one installed app and adds apps to the antivirus ignore list for the attached apps view.
 * scanApp starts an AppScanTask wired to the shared taskListener, and onViewDetached unhooks and
 * cancels that task. A package that is not installed gets the uninstalled result instead of a
 * scan. addToIgnoreList writes the package straight to the antivirus_ignore_app table, then tells
 * the view to return to its safe state.
 */
package ora.lib.antivirus.ui.presenter;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;

import async.FeatureStarter;

import app.core3.Logger2;

import antivirus.task.AppScanTask;

import app.base.presenter.BasePresenter;

import app.device.AndroidUtils;

import antivirus.IgnoredAppManager;

import dao.BaseDao;

import contract.AppsPresenter;
import contract.AppsView;

public class AntivirusAppsPresenter extends BasePresenter<AppsView> implements AppsPresenter {
    public static final Logger2 LOG = Logger2.forClass(AntivirusAppsPresenter.class);
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Latest scan started by scanApp; null when none has started or after detach.
     */
    public AppScanTask scanTask;

    /**
     * One callback instance is shared by every scan this presenter starts.
     */
    public final AppScanTask.ScanCallback taskListener = new AppScanCallback(this);

    /** The scan task reaches this presenter through it; it remembers when the scan started. */
    public static final class AppScanCallback implements AppScanTask.ScanCallback {
        public final AntivirusAppsPresenter this$0;
        public long scanStartTime;

        public AppScanCallback(AntivirusAppsPresenter presenter) {
            this.this$0 = presenter;
        }
    }

    @Override
    public void onViewDetached() {
        AppScanTask scanTask = this.scanTask;
        if (scanTask != null) {
            // The callback is cleared before cancelling so a result arriving late cannot reach the
            // detached view.
            scanTask.callback = null;
            scanTask.cancel(true);
            this.scanTask = null;
        }
    }

    @Override
    public void scanApp(String packageName) {
        AppsView antivirusAppsActions = this.view;
        if (antivirusAppsActions == null) {
            return;
        }
        // Installation is checked first; for a missing package no task is created at all.
        if (AndroidUtils.isAppInstalled(antivirusAppsActions.getContext(), packageName)) {
            AppScanTask scanTask = new AppScanTask(antivirusAppsActions.getContext(), packageName);
            this.scanTask = scanTask;
            // The callback is attached before launch so no result from the task is missed.
            scanTask.callback = this.taskListener;
            FeatureStarter.startIndefinitelyTask(scanTask, new Void[0]);
            return;
        }
        antivirusAppsActions.showUninstalledResult();
    }

    @Override
    public void addToIgnoreList(String packageName) {
        AppsView antivirusAppsActions = this.view;
        if (antivirusAppsActions == null) {
            return;
        }
        // The ignore list lives in the database behind the shared IgnoredAppManager for the view's
        // context.
        BaseDao dao = IgnoredAppManager.getInstance(antivirusAppsActions.getContext()).dbHelper;
        ContentValues contentValues = new ContentValues();
        contentValues.put("package_name", packageName);
        // Records when the app was ignored, in milliseconds since the epoch.
        contentValues.put("timestamp", Long.valueOf(System.currentTimeMillis()));
        dao.dbHelper.getWritableDatabase().insert("antivirus_ignore_app", null, contentValues);
        // The view is reset right after the insert call, in the same method.
        antivirusAppsActions.resetToSafeState();
    }
}
