/*
 * Copies the installed APK of each package named in packageNames into the ApkEvents backup
 * directory and reports the run to the app-manager view reached through the listener's presenter.
 * onPreExecute records the start time and announces the total. doInBackground handles the packages
 * one by one, publishes a 1-based progress count and returns the number copied, which
 * onPostExecute reports. The caller must set context, listener and packageNames before the task
 * runs, and a non-null listener is always cast to AppManagerPresenter.ApkBackupListener.
 */
package apk.backup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import contract.AppManagerView;
import app.backup.ApkEvents;
import app.core3.Logger2;
import app.device.FileUtils;
import app.device.MediaScanner;
import app.task.BackgroundTask;
import text.HtmlBuilder;

import com.applovin.mediation.nativeAds.b_2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

import ora.lib.appmanager.ui.presenter.AppManagerPresenter;

public final class ApkBackupTask extends BackgroundTask {

    public static final Logger2 LOG = Logger2.getLogger(ApkBackupTask.class);

    @SuppressLint("StaticFieldLeak")
    public Context context;

    public BackupListener listener;

    /**
     * Package name strings. Its size is the total shown at start, in progress and at the end, and
     * it must be non-null because doInBackground iterates it without a check.
     */
    public HashSet packageNames;

    /**
     * Set in onPreExecute. doInBackground sleeps between packages only while less than 3000 ms
     * have passed since this moment.
     */
    public long startTime;

    public ApkBackupTask(int i) {
    }

    public interface BackupListener {
    }

    /**
     * Turns '/' and the platform separator into '_' so a label or version cannot add a directory
     * level, e.g. "My/App" becomes "My_App". Null passes through, and StringBuilder later appends
     * it as "null".
     */
    private static String safeName(String name) {
        return name == null ? null : name.replace('/', '_').replace(File.separatorChar, '_');
    }

    @Override
    public final void onPreExecute() {
        this.startTime = SystemClock.elapsedRealtime();
        if (this.listener != null) {
            int totalCount = this.packageNames.size();
            AppManagerView appManagerView = (AppManagerView) ((AppManagerPresenter.ApkBackupListener) this.listener).presenter.view;
            if (appManagerView != null) {
                appManagerView.showBackupStart(totalCount, this.taskId);
            }
        }
    }

    @Override
    public final void onProgressUpdate(Object[] objectArr) {
        // Element 0 is the 1-based index of the package about to be processed, so the third of
        // five gives updateProgress(3, 5).
        Integer[] progresses = (Integer[]) objectArr;
        if (this.listener != null) {
            int size = this.packageNames.size();
            int progress = progresses[0];
            AppManagerView appManagerView = (AppManagerView) ((AppManagerPresenter.ApkBackupListener) this.listener).presenter.view;
            if (appManagerView != null) {
                appManagerView.updateProgress(progress, size);
            }
        }
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        Context context = this.context;
        ApkEvents apkEventsStore = ApkEvents.getInstance(context);
        ArrayList arrayList = new ArrayList();
        HashSet packageNames = this.packageNames;
        int progress = 0;
        int successCount = 0;
        for (String pkgName : (HashSet<String>) packageNames) {
            Integer[] progressParams = new Integer[1];
            progressParams[0] = Integer.valueOf(++progress);
            publishProgress(progressParams);
            Logger2 apkLog = ApkEvents.LOG;
            String backupDir = ApkEvents.getBackupDirPath();
            FileUtils.makeDirs(new File(backupDir));
            Context appContext = apkEventsStore.context;
            PackageManager packageManager = appContext.getPackageManager();
            String resultFile = null;
            boolean backedUp = false;
            PackageInfo packageInfo;
            try {
                // A package that is no longer installed is logged, skipped and counted as a
                // failure.
                packageInfo = packageManager.getPackageInfo(pkgName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                apkLog.error(null, e);
                packageInfo = null;
            }
            if (packageInfo != null) {
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                String sourceDir = applicationInfo.sourceDir;
                String label = safeName(applicationInfo.loadLabel(packageManager).toString());
                String versionName = safeName(packageInfo.versionName);
                StringBuilder builder = new StringBuilder(backupDir);
                // The name is label_version.apk, e.g. "My App" and "1.2" give backupDir/My
                // App_1.2.apk. Packages with the same label and version share one file, and the
                // later copy replaces the earlier one.
                builder.append(File.separator).append(label).append("_").append(versionName);
                String path = builder.append(".apk").toString();
                try {
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                    FileUtils.copyFile(new File(sourceDir), file, false);
                    MediaScanner.scanFiles(appContext, null, file.getAbsolutePath());
                    resultFile = path;
                    backedUp = true;
                } catch (IOException e) {
                    // A failed copy leaves backedUp false, so the package is neither counted nor
                    // queued for the final scan.
                    apkLog.error(null, e);
                }
            }
            if (backedUp) {
                if (resultFile != null) {
                    arrayList.add(resultFile);
                }
                successCount++;
            }

            // While a run is under three seconds old, each package waits 1000 ms if there are at
            // most three packages and 500 ms otherwise. With ten fast copies, only about the first
            // six packages wait. An interrupted sleep is ignored.
            if (SystemClock.elapsedRealtime() - this.startTime < 3000L) {
                try {
                    int count = packageNames.size();
                    long backupDelay = count <= 3 ? 1000 : 500;
                    Thread.sleep(backupDelay);
                } catch (InterruptedException e) {
                    // Ignore
                }
            }
        }

        if (!arrayList.isEmpty()) {
            LOG.info("ask media store to scan new backup apk files, file count:" + arrayList.size());
            // A batch scan of the successful files, skipped when nothing was copied.
            MediaScanner.scanFileList(context, arrayList);
        }

        return successCount;
    }

    @Override
    public final void onPostExecute(Object obj) {
        int backupTotal = (Integer) obj;
        if (this.listener != null) {
            int successCount = backupTotal;
            HashSet packageNames = this.packageNames;
            // True only when every package was copied, e.g. 4 of 5 gives false.
            boolean backupSuccess = successCount == packageNames.size() ? true : false;
            int selected = backupTotal;
            int size = packageNames.size();
            AppManagerPresenter.ApkBackupListener listener = (AppManagerPresenter.ApkBackupListener) this.listener;
            AppManagerPresenter presenter = listener.presenter;
            AppManagerView view = (AppManagerView) presenter.view;
            if (view != null) {
                view.updateSelection(selected, size, backupSuccess);
                if (presenter.pendingRefresh) {
                    // The flag is cleared before posting so the refresh is posted once, on the
                    // main looper rather than inline.
                    presenter.pendingRefresh = false;
                    new Handler(Looper.getMainLooper()).post(new b_2(listener, 8));
                }
            }
        }
    }
}
