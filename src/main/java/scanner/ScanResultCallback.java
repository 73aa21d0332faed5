package scanner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.antivirus.AntivirusDatabase;
import app.antivirus.PatternDao;
import app.core3.Logger2;
import app.scan.CloudScanner;
import app.scan.ScanListener;
import app.scan.model.ScanResult;
import app.scan.model.VirusScanInfo;
import app.scan2.ScanDatabase;
import cloudscan.FileScanTask;
import dao.BaseDao;

/**
 * The one process-wide antivirus engine, bound to the application context. An app scan first
 * hashes every APK (progress 0 to 50), then asks the patterns server about them (to 100); a file
 * scan does the same for the APK files under the given folders.
 */
public final class ScanResultCallback {
    public static final Logger2 log = Logger2.forClass(ScanResultCallback.class);

    @SuppressLint("StaticFieldLeak")
    public static volatile ScanResultCallback instance;
    public final Context context;
    public final ScanDatabase scanDatabase;
    public final BaseDao dao;
    /** The cloud session of the running scan; cancelScan() stops it. */
    public volatile CloudScanner session;

    public ScanResultCallback(Context context) {
        this.context = context;
        this.scanDatabase = new ScanDatabase(context);
        this.dao = new PatternDao(context, AntivirusDatabase.getInstance(context));
    }

    public final ArrayList scanPackages(List<PackageInfo> packages, ScanListener listener) {
        CloudScanner scanner = new CloudScanner(context);
        session = scanner;
        ArrayList<VirusScanInfo> infos = new ArrayList<>();
        int count = packages.size();
        for (int i = 0; i < count; i++) {
            if (listener.isCanceled()) {
                listener.onCancel(0);
                return new ArrayList();
            }
            PackageInfo info = packages.get(i);
            if (info != null && info.applicationInfo != null) {
                VirusScanInfo scanInfo = new VirusScanInfo();
                scanInfo.appName = info.packageName;
                scanInfo.version = info.versionName;
                scanInfo.md5 = FileScanTask.md5(new File(info.applicationInfo.sourceDir));
                infos.add(scanInfo);
            }
            listener.onProgress(null, (i + 1) * 50 / count);
        }
        if (count == 0) {
            listener.onProgress(null, 50);
        }
        ProgressTracker tracker = new ProgressTracker(listener);
        ArrayList results = infos.isEmpty() ? new ArrayList() : scanner.scanApps(infos, tracker);
        // The second half ends at 100 even when the server could not be asked.
        if (tracker.last < 100 && !listener.isCanceled()) {
            listener.onProgress(null, 100);
        }
        return results;
    }

    /** Checks the APK files under the given folders. */
    public final ArrayList scanFiles(List<String> roots, ScanListener listener) {
        CloudScanner scanner = new CloudScanner(context);
        session = scanner;
        ArrayList<String> paths = new ArrayList<>();
        for (String root : roots) {
            collectApks(new File(root), paths, 0, listener);
        }
        ProgressTracker tracker = new ProgressTracker(listener);
        ArrayList results = paths.isEmpty() || listener.isCanceled() ? new ArrayList() : scanner.scanFiles(paths, tracker);
        if (tracker.last < 100 && !listener.isCanceled()) {
            listener.onProgress(null, 100);
        }
        return results;
    }

    public static void collectApks(File folder, List<String> paths, int depth, ScanListener listener) {
        File[] files = folder.listFiles();
        if (files == null || depth > 8) {
            return;
        }
        for (File file : files) {
            if (listener.isCanceled()) {
                return;
            }
            if (file.isDirectory()) {
                if (!file.getName().startsWith(".")) {
                    collectApks(file, paths, depth + 1, listener);
                }
            } else if (file.getName().toLowerCase().endsWith(".apk")) {
                paths.add(file.getAbsolutePath());
            }
        }
    }

    /** Passes progress on and remembers the last value. */
    public static final class ProgressTracker implements ScanListener {
        public final ScanListener listener;
        public int last;

        public ProgressTracker(ScanListener listener) {
            this.listener = listener;
        }

        @Override
        public void onProgress(ScanResult scanResult, int percent) {
            last = percent;
            listener.onProgress(scanResult, percent);
        }

        @Override
        public void onError(String errorMsg) {
            listener.onError(errorMsg);
        }

        @Override
        public void onCancel(int percent) {
            listener.onCancel(percent);
        }

        @Override
        public boolean isCanceled() {
            return listener.isCanceled();
        }
    }
}
