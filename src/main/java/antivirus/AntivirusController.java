package antivirus;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import antivirus.task.AppScanTask;
import app.appmonitor.AppInstallMonitor;
import app.core3.Logger2;
import app.model2.PackageIdentity;
import app.scan.model.ScanResult;
import ora.lib.antivirus.ui.activity.RealtimeVirusDetectedActivity;

/**
 * Runs the antivirus scans; its logger is shared by the scan screens. As the real-time protection it hears of each
 * app installed or updated and, while the protection is on, scans it: a virus found shows
 * RealtimeVirusDetectedActivity.
 */
public final class AntivirusController implements AppInstallMonitor.AppInstallListener {
    public static final Logger2 logger = new Logger2("AntivirusController");

    @Override
    public final boolean onAppInstalled(Context context, String packageName) {
        scanInBackground(context, packageName);
        // The scan asks the patterns server: the other listeners are not held up for it.
        return false;
    }

    @Override
    public final boolean onAppReplaced(Context context, String packageName) {
        scanInBackground(context, packageName);
        return false;
    }

    /** Off when the user turned it off (the settings, the detected screen's "disable"); apps they trust are left. */
    public static void scanInBackground(Context context, String packageName) {
        SharedPreferences prefs = context.getSharedPreferences("antivirus", Context.MODE_PRIVATE);
        if (!prefs.getBoolean("is_realtime_monitor_enabled", true)
                || IgnoredAppManager.getInstance(context).getIgnoredApps().contains(new PackageIdentity(packageName))) {
            return;
        }
        Context appContext = context.getApplicationContext();
        new Thread(() -> {
            ScanResult result = new AppScanTask(appContext, packageName).doInBackground();
            // The single-app scan's measure: a score above 6 is a threat.
            if (result == null || result.score <= 6) {
                return;
            }
            logger.warn("Realtime scan found a threat, package: " + packageName);
            Intent intent = new Intent(appContext, RealtimeVirusDetectedActivity.class);
            intent.putExtra("realtime_scan_result", result);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        }, "realtime-scan").start();
    }
}
