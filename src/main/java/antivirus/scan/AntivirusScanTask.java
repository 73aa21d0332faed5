/*
 * Runs one antivirus scan on a worker thread and fills the VirusScanner's result lists in order.
 * It first marks ignored apps as already scanned. It then checks three device settings: the
 * realtime monitoring preference, the clipboard content and USB debugging, adding a risk entry for
 * each problem found. Next it scans installed non-system packages through the scan engine, waits
 * for the main thread to take the results, records analytics and adds entries for checks that
 * passed. A full scan also scans external storage and one SD card volume. Progress steps are
 * posted to the scanner's uiHandler, ending with a TaskRunnable.
 */
package antivirus.scan;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import analytics.AnalyticsTracker;

import browser.web.file.ora.R;

import clipboard.ClipboardManager2;

import app.compat.TaskRunnable;
import com.applovin.impl.pd_2;

import scanner.ScanResultCallback;

import app.device.StorageUtils;

import app.interstitial.AppEnabledSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import java.util.HashMap;

import ora.lib.antivirus.ui.presenter.AntivirusMainPresenter;


import storage.StorageInfo;
import storage.StorageType;

import ads.admob.BackgroundTask;

import app.compat.BackgroundTaskRunnable;
import uiupdates.FileScanStartNotifier;
import uiupdates.ScanStartNotifier;

import app.utils.AppChecks;

import app.model2.ItemCollection;
import app.model2.ItemEntry;
import app.model2.PackageIdentity;
import app.model2.ParcelEntry;

import antivirus.IgnoredAppManager;
import antivirus.VirusScanner;

public final class AntivirusScanTask implements Runnable {

    /**
     * Supplies the VirusScanner whose lists, handler and engine the scan fills and drives.
     */
    public final AntivirusMainPresenter presenter;
    /**
     * When true, run also scans files on storage after the app scan; otherwise only apps and
     * settings are checked.
     */
    public final boolean fullScan;

    public AntivirusScanTask(AntivirusMainPresenter presenter, boolean fullScan) {
        this.presenter = presenter;
        this.fullScan = fullScan;
    }

    /** Waits until the main thread has run what the scanner's listeners posted to it before now. */
    private static void awaitMainThread(VirusScanner scanTask) {
        // The main looper runs posted work in order, so when this countDown runs, everything
        // posted before it has already run.
        CountDownLatch posted = new CountDownLatch(1);
        scanTask.uiHandler.post(posted::countDown);
        try {
            posted.await();
        } catch (InterruptedException e) {
            // If interrupted, the flag is restored and the method returns early, without that
            // ordering guarantee.
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public final void run() {
        VirusScanner scanTask = presenter.scanTask;
        Context context = scanTask.context;
        IgnoredAppManager ignoredList = IgnoredAppManager.getInstance(context);
        List<PackageIdentity> list = ignoredList.getIgnoredApps();
        for (PackageIdentity app : list) {
            VirusScanner.logger.debug("IgnoreApp: " + app.packageName);
            // Ignored apps go into scannedPackages so that the package filter below drops them.
            scanTask.scannedPackages.add(app.packageName);
        }
        scanTask.uiHandler.post(new ScanStartNotifier(scanTask, 7));
        // Pauses the worker for two seconds after the start notice, before any check runs.
        AppEnabledSettings.sleep(2000L);
        SharedPreferences pref = context.getSharedPreferences("antivirus", Context.MODE_PRIVATE);
        // A missing preference or a null preferences object counts as enabled; only an explicit
        // false adds the realtime-protection risk.
        boolean isRealtimeMonitorEnabled = pref == null || pref.getBoolean("is_realtime_monitor_enabled", true);
        if (!isRealtimeMonitorEnabled) {
            scanTask.pendingAppList.add(new ParcelEntry(context.getString(R.string.text_realtime_protection),
                    context.getString(R.string.text_realtime_protection_details),
                    R.drawable.ic_vector_realtime_protection_risk,
                    0));
        }
        // A non-empty clipboard counts as a privacy risk; the empty case adds a clean entry
        // further down, and both checks need clipboard support.
        if (ClipboardManager2.getInstance(context).isSupported() && !TextUtils.isEmpty(ClipboardManager2.getInstance(context).getClipboardText())) {
            scanTask.pendingAppList.add(new ParcelEntry(context.getString(R.string.desc_clipboard_privacy),
                    context.getString(R.string.text_clipboard_privacy),
                    R.drawable.ic_vector_clipboard_risk,
                    1));
            scanTask.uiHandler.post(new pd_2(scanTask, 3));
        }
        // USB debugging is reported only when adb_enabled is 1 and some activity can open the
        // developer settings screen; a missing setting reads as 0.
        if (Settings.Secure.getInt(context.getContentResolver(), "adb_enabled", 0) == 1) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
            if (AppChecks.canResolveIntent(context, intent)) {
                scanTask.pendingAppList.add(new ParcelEntry(context.getString(R.string.title_threat_usb_debugging),
                        context.getString(R.string.desc_threat_usb_debugging),
                        R.drawable.ic_vector_realtime_protection_risk,
                        9));
            }
        }
        scanTask.uiHandler.post(new BackgroundTask(scanTask, 4));
        PackageManager pm = context.getPackageManager();
        // Flag 64 is PackageManager.GET_SIGNATURES; the returned list is trimmed in place by the
        // loop below.
        List<PackageInfo> appsAndWidgets = pm.getInstalledPackages(64);
        // System apps, this app and ignored apps are left out of the scan
        for (int i = 0; i < appsAndWidgets.size(); i++) {
            PackageInfo info = appsAndWidgets.get(i);
            if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ||
                    context.getPackageName().equalsIgnoreCase(info.applicationInfo.packageName) ||
                    scanTask.scannedPackages.contains(info.packageName)) {
                appsAndWidgets.remove(info);
                // Stepping i back after a removal keeps the next element from being skipped:
                // removing index 0 of [a, b, c] shifts b to index 0, i becomes -1, and the loop
                // increment reads b.
                i--;
            }
        }
        // The scanEngine's notifier is cast to ScanResultCallback, and the cast throws if the
        // notifier is of another type.
        ScanResultCallback engine = (ScanResultCallback) scanTask.scanEngine.notifier;
        engine.scanPackages(appsAndWidgets, scanTask.appScanListener);
        // The threats found are added on the main thread: they are counted once it has taken them.
        awaitMainThread(scanTask);
        ItemCollection infectedApks = scanTask.resultHolder;
        // Infected apps are those in the running and paused lists; for example, 2 running plus 1
        // paused sends count 3 to analytics.
        int count = infectedApks.running.size() + infectedApks.paused.size();
        if (count > 0) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            HashMap<String, String> args = new HashMap<>();
            args.put("content_type", "app");
            args.put("count", String.valueOf(count));
            tracker.trackEvent("OTH_VirusDetected", args);
        }
        infectedApks = scanTask.resultHolder;
        // Recounts the same lists; with zero infected apps, a "no viruses" entry is added whose
        // details show the number of all installed packages, system apps included.
        count = infectedApks.running.size() + infectedApks.paused.size();
        if (count <= 0) {
            scanTask.otherRiskList.add(new ItemEntry(context.getString(R.string.text_no_viruses_detected),
                    context.getString(R.string.text_no_viruses_detected_details, pm.getInstalledPackages(0).size()),
                    R.drawable.ic_vector_no_viruses_detected,
                    4));
        }
        if (ClipboardManager2.getInstance(context).isSupported() && TextUtils.isEmpty(ClipboardManager2.getInstance(context).getClipboardText())) {
            scanTask.otherRiskList.add(new ItemEntry(context.getString(R.string.text_clipboard_clean),
                    context.getString(R.string.text_clipboard_clean_details),
                    R.drawable.ic_vector_clipboard_clean,
                    5));
        }
        SharedPreferences prefs = context.getSharedPreferences("antivirus", Context.MODE_PRIVATE);
        // Re-reads the same preference with the same default, so the safe entry appears exactly
        // when the earlier risk entry did not, unless the value changed during the scan.
        isRealtimeMonitorEnabled = prefs == null || prefs.getBoolean("is_realtime_monitor_enabled", true);
        if (isRealtimeMonitorEnabled) {
            scanTask.otherRiskList.add(new ItemEntry(context.getString(R.string.text_realtime_scan_enabled),
                    context.getString(R.string.text_realtime_scan_enabled_details),
                    R.drawable.ic_vector_realtime_protection_safe,
                    7));
        }
        if (fullScan) {
            scanTask.uiHandler.post(new FileScanStartNotifier(scanTask, 3));
            ArrayList<String> threats = new ArrayList<>();
            // The primary external storage root is scanned on every full scan.
            threats.add(Environment.getExternalStorageDirectory().getAbsolutePath());
            List<StorageInfo> storageList = StorageUtils.getStorageVolumes();
            String path = null;
            // An SD card is looked for only when more than one volume is listed, and only the
            // first volume of type SdCard is added.
            if (storageList.size() > 1) {
                for (StorageInfo volume : storageList) {
                    if (volume.type == StorageType.SdCard) {
                        path = volume.path;
                        break;
                    }
                }
            }
            if (path != null) {
                threats.add(path);
            }
            engine.scanFiles(threats, scanTask.fileScanListener);
            // The file results are also added on the main thread: they are counted once it has
            // taken them.
            awaitMainThread(scanTask);
            // File threats are counted from resultHolder.finished, separately from the app counts
            // above.
            if (scanTask.resultHolder.finished.size() > 0) {
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                HashMap<String, String> args = new HashMap<>();
                args.put("content_type", "file");
                args.put("count", String.valueOf(scanTask.resultHolder.finished.size()));
                tracker.trackEvent("OTH_VirusDetected", args);
            }
            scanTask.uiHandler.post(new BackgroundTaskRunnable(scanTask, 7));
        }
        // This is posted for both quick and full scans, after all earlier posts from this thread,
        // so it runs last of them on the main thread.
        scanTask.uiHandler.post(new TaskRunnable(scanTask, 3));
    }
}
