package ora.lib.appmanager.ui.presenter;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.backup.ApkEvents;
import app.backup.model.ApkBackupInfo;
import app.backup.model.ApkGroupHeader;
import app.base.presenter.BasePresenter;
import app.core3.Logger2;
import app.device.SizeFormatter;
import browser.web.file.ora.R;
import contract.BackupManagerView;
import expandable.ExpandableGroup;
import permission.PermissionRequester;

/**
 * Lists the APKs that the app manager backed up (ApkBackupTask writes them to the backup folder),
 * in two groups: apps still installed, then the others; deletes a backup on request.
 */
public class AppBackupManagerPresenter extends BasePresenter<BackupManagerView> {
    public static final Logger2 LOG = Logger2.forClass(AppBackupManagerPresenter.class);
    public static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public final Handler handler = new Handler(Looper.getMainLooper());
    public PermissionRequester permissionRequester;
    private Thread loadThread;

    @Override
    public void onViewAttached(BackupManagerView view) {
        permissionRequester = new PermissionRequester(view.getContext(), R.string.title_backup_manager);
        permissionRequester.register();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewDetached() {
        EventBus.getDefault().unregister(this);
        if (permissionRequester != null) {
            permissionRequester.unregister();
        }
        if (loadThread != null) {
            loadThread.interrupt();
            loadThread = null;
        }
        handler.removeCallbacksAndMessages(null);
    }

    /** A newly installed app moves its backups to the installed group. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApkInstalledEvent(ApkEvents.ApkInstalledEvent event) {
        refresh();
    }

    public void refresh() {
        loadBackupApks();
    }

    public void loadBackupApks() {
        BackupManagerView view = this.view;
        if (view == null) {
            return;
        }
        final Context context = view.getContext().getApplicationContext();
        if (loadThread != null) {
            loadThread.interrupt();
        }
        loadThread = new Thread(() -> {
            List<ExpandableGroup<ApkBackupInfo>> groups = readBackups(context);
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            handler.post(() -> {
                BackupManagerView v = this.view;
                if (v != null) {
                    v.showApkList(groups);
                }
            });
        }, "AppBackupLoad");
        loadThread.start();
    }

    private static List<ExpandableGroup<ApkBackupInfo>> readBackups(Context context) {
        PackageManager pm = context.getPackageManager();
        List<ApkBackupInfo> installed = new ArrayList<>();
        List<ApkBackupInfo> notInstalled = new ArrayList<>();
        File[] files = new File(ApkEvents.getBackupDirPath()).listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.isFile() || !file.getName().toLowerCase().endsWith(".apk")) {
                    continue;
                }
                ApkBackupInfo info = readApk(pm, file);
                if (info != null) {
                    (info.installState == 0 ? installed : notInstalled).add(info);
                }
            }
        }
        List<ExpandableGroup<ApkBackupInfo>> groups = new ArrayList<>();
        groups.add(toGroup(context, "installed", installed, 0));
        groups.add(toGroup(context, "not_installed", notInstalled, 1));
        return groups;
    }

    private static ExpandableGroup<ApkBackupInfo> toGroup(Context context, String title, List<ApkBackupInfo> items,
                                                          int installState) {
        if (items.isEmpty()) {
            items.add(new ApkGroupHeader(installState, context.getString(R.string.text_no_apps)));
        } else {
            // Newest backups first.
            Collections.sort(items, (a, b) -> Long.compare(b.backupTime, a.backupTime));
        }
        return new ExpandableGroup<>(title, items);
    }

    /** Reads name and version from the APK itself; a file that is no readable APK is left out. */
    private static ApkBackupInfo readApk(PackageManager pm, File file) {
        String path = file.getAbsolutePath();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(path, 0);
        if (packageInfo == null) {
            LOG.warn("Not an APK: " + path, null);
            return null;
        }
        ApkBackupInfo info = new ApkBackupInfo();
        info.packageName = packageInfo.packageName;
        info.appVersion = packageInfo.versionName;
        ApplicationInfo appInfo = packageInfo.applicationInfo;
        if (appInfo != null) {
            // The label is read from the archive, which needs its paths set.
            appInfo.sourceDir = path;
            appInfo.publicSourceDir = path;
            info.appName = appInfo.loadLabel(pm).toString();
        } else {
            info.appName = file.getName();
        }
        info.apkPath = path;
        info.apkSize = SizeFormatter.format(1, file.length());
        info.backupTime = file.lastModified();
        try {
            pm.getPackageInfo(info.packageName, 0);
            info.installState = 0;
        } catch (PackageManager.NameNotFoundException e) {
            info.installState = 1;
        }
        return info;
    }

    /** Deletes one backup; the view tells the result and the list is read again. */
    public void deleteApk(String apkPath) {
        boolean deleted = apkPath != null && new File(apkPath).delete();
        handler.post(() -> {
            BackupManagerView v = this.view;
            if (v != null) {
                v.showDeleteResult(deleted);
                if (deleted) {
                    loadBackupApks();
                }
            }
        });
    }
}
