package ora.lib.appmanager.ui.presenter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import apk.backup.ApkBackupTask;
import app.base.presenter.BasePresenter;
import app.core3.Logger2;
import app.util.AllFilesAccessHelper;
import async.FeatureStarter;
import cache.ContentEvents;
import contract.AppManagerPresenterContract;
import contract.AppManagerView;
import model.AppInfo;
import storage.AppStorageStats;

/**
 * Loads the user-installed apps (system apps are left out: they cannot be uninstalled), then
 * their storage sizes and last-used times when usage access is granted; backs up APKs through
 * ApkBackupTask and shares an app's store page.
 */
public class AppManagerPresenter extends BasePresenter implements AppManagerPresenterContract {
    public static final Logger2 LOG = Logger2.forClass(AppManagerPresenter.class);

    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Set when a backup is to be followed by a list refresh; ApkBackupTask consumes it. */
    public boolean pendingRefresh;
    public ApkBackupTask backupTask;
    private Thread loadThread;

    /** ApkBackupTask reports to the presenter's view through this. */
    public static final class ApkBackupListener implements ApkBackupTask.BackupListener {
        public final AppManagerPresenter presenter;

        public ApkBackupListener(AppManagerPresenter presenter) {
            this.presenter = presenter;
        }
    }

    @Override
    public void onViewDetached() {
        if (loadThread != null) {
            loadThread.interrupt();
            loadThread = null;
        }
        if (backupTask != null) {
            backupTask.listener = null;
            backupTask.cancel(true);
            backupTask = null;
        }
        handler.removeCallbacksAndMessages(null);
    }

    private AppManagerView appView() {
        return (AppManagerView) view;
    }

    @Override
    public void loadApps() {
        AppManagerView view = appView();
        if (view == null) {
            return;
        }
        view.startLoading();
        final Context context = view.getContext().getApplicationContext();
        if (loadThread != null) {
            loadThread.interrupt();
        }
        loadThread = new Thread(() -> {
            List<AppInfo> apps = readApps(context);
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            boolean usageAccess = AllFilesAccessHelper.hasUsageAccess(context);
            handler.post(() -> {
                AppManagerView v = appView();
                if (v == null) {
                    return;
                }
                v.onAppListLoaded(apps);
                v.stopLoading();
                if (usageAccess) {
                    v.onPermissionGranted();
                } else {
                    v.onPermissionDenied();
                }
            });
            if (!usageAccess) {
                return;
            }
            // Sizes and times are read here once, so the lists find them cached.
            List<String> packageNames = new ArrayList<>();
            for (AppInfo app : apps) {
                packageNames.add(app.packageName);
                AppStorageStats.getInstance().getAppSize(app.packageName);
            }
            handler.post(() -> {
                AppManagerView v = appView();
                if (v != null) {
                    v.onAppSizeLoaded();
                }
            });
            ContentEvents.getInstance().load(context, packageNames);
            handler.post(() -> {
                AppManagerView v = appView();
                if (v != null) {
                    v.onLastUsedLoaded();
                }
            });
        }, "AppManagerLoad");
        loadThread.start();
    }

    private static List<AppInfo> readApps(Context context) {
        PackageManager pm = context.getPackageManager();
        List<AppInfo> apps = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            ApplicationInfo appInfo = info.applicationInfo;
            if (appInfo == null || (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || info.packageName.equals(context.getPackageName())) {
                continue;
            }
            AppInfo app = new AppInfo(info.packageName);
            app.appName = appInfo.loadLabel(pm).toString();
            app.label = app.appName;
            app.versionName = info.versionName;
            app.installTime = info.firstInstallTime;
            app.size = info.firstInstallTime;
            try {
                app.installerPackage = pm.getInstallerPackageName(info.packageName);
            } catch (IllegalArgumentException e) {
                LOG.debug("No installer for " + info.packageName);
            }
            apps.add(app);
        }
        return apps;
    }

    @Override
    public void onUninstallFinished() {
        // Removed apps drop out of the list and their sizes out of the cache.
        AppStorageStats.getInstance().clear();
        loadApps();
    }

    @Override
    public void backupApks(Set<String> packageNames) {
        AppManagerView view = appView();
        if (view == null || packageNames == null || packageNames.isEmpty()) {
            return;
        }
        backupTask = new ApkBackupTask(0);
        backupTask.context = view.getContext().getApplicationContext();
        backupTask.packageNames = new HashSet<>(packageNames);
        backupTask.listener = new ApkBackupListener(this);
        FeatureStarter.execute(backupTask);
    }

    @Override
    public void backupApk(String packageName) {
        HashSet<String> packageNames = new HashSet<>();
        packageNames.add(packageName);
        backupApks(packageNames);
    }

    @Override
    public void onStoragePermissionGranted(String packageName) {
        backupApk(packageName);
    }

    @Override
    public void performAction(String packageName) {
        AppManagerView view = appView();
        if (view != null) {
            view.shareText("https://play.google.com/store/apps/details?id=" + packageName);
        }
    }
}
