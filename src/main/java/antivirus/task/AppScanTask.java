/*
 * Scans one installed package off the main thread and reports the start and the result to the apps
 * presenter through the callback. onPreExecute notes the start time and shows the scanning state.
 * doInBackground looks up the package info and passes it, as a one-item list, to the scanner taken
 * from the shared ServiceHolder. onPostExecute then shows the result, but never sooner than 4
 * seconds after the scan began. callback must be set before the task runs and must be an
 * AntivirusAppsPresenter.AppScanCallback, because both UI hooks cast it to that type.
 */
package antivirus.task;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.core3.Logger2;
import app.scan.ScanListener;
import app.scan.model.ScanResult;
import analytics.AnalyticsTracker;
import com.applovin.impl.mediation.ads.o_2;
import display.model.ServiceHolder;
import contract.AppsView;
import ora.lib.antivirus.ui.presenter.AntivirusAppsPresenter;
import pl.BaseTask;
import scanner.ScanResultCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class AppScanTask extends BaseTask<Void, Void, ScanResult> {
    /**
     * Used only by scanListener.onError to log scanner error messages.
     */
    public static final Logger2 log = Logger2.create(AppScanTask.class);

    /**
     * Built from the application context, so the holder does not keep a reference to an activity;
     * its notifier is cast to ScanResultCallback in doInBackground.
     */
    public final ServiceHolder engine;
    /**
     * While null, the task scans but changes nothing on screen; otherwise it must be an
     * AppScanCallback or the casts in the hooks throw.
     */
    public ScanCallback callback;
    public final String packageName;

    public AppScanTask(Context context, String pn) {
        this.engine = ServiceHolder.getInstance(context.getApplicationContext());
        this.packageName = pn;
    }

    @Override
    public final void onPreExecute() {
        ScanCallback callback = this.callback;
        if (callback != null) {
            AntivirusAppsPresenter.AppScanCallback taskCallback = (AntivirusAppsPresenter.AppScanCallback) callback;
            AntivirusAppsPresenter.LOG.debug("==> onScanStart, taskId: " + this.taskId);
            // onPostExecute subtracts this timestamp to work out how long the scanning state has
            // been visible.
            taskCallback.scanStartTime = System.currentTimeMillis();
            AppsView view = taskCallback.this$0.view;
            if (view != null) {
                view.showScanning();
            }
        }
    }

    @Override
    public final void onPostExecute(ScanResult result) {
        ScanCallback callback = this.callback;
        if (callback != null) {
            AntivirusAppsPresenter.AppScanCallback taskCallback = (AntivirusAppsPresenter.AppScanCallback) callback;
            AntivirusAppsPresenter.LOG.debug("==> onScanComplete, scanResult: " + result);
            AntivirusAppsPresenter presenter = taskCallback.this$0;
            AppsView view = presenter.view;
            if (view != null) {
                // Keep the scanning state visible for at least 4 seconds
                long elapsed = System.currentTimeMillis() - taskCallback.scanStartTime;
                // Example: if the scan took 1500 ms, the result is posted 2500 ms later, so it
                // lands at the 4 s mark; if it took 5000 ms, it is shown at once. If the view is
                // gone, the result is dropped.
                if (elapsed < 4000L) {
                    presenter.handler.postDelayed(new o_2(6, taskCallback, result), 4000L - elapsed);
                } else {
                    view.showScanResult(result);
                }
            }
        }
    }

    @Override
    public final ScanResult doInBackground(Void... params) {
        String packageName = this.packageName;
        ScanResultCallback scanner = (ScanResultCallback) this.engine.notifier;
        PackageManager packageManager = scanner.context.getPackageManager();
        ScanResult result = null;
        PackageInfo packageInfo;
        try {
            // Flag 64 is PackageManager.GET_SIGNATURES. If the lookup fails, for example because
            // the package is not installed, the error is logged and the list passed below holds
            // null.
            packageInfo = packageManager.getPackageInfo(packageName, 64);
        } catch (Exception e) {
            ScanResultCallback.log.error(null, e);
            packageInfo = null;
        }
        // The listener lets the scanner see whether the task was cancelled and report a cancelled
        // scan.
        ArrayList list = scanner.scanPackages(Collections.singletonList(packageInfo), this.scanListener);
        // An empty result list gives null, which onPostExecute passes on to the view unchanged.
        return !list.isEmpty() ? (ScanResult) list.get(0) : result;
    }

    /**
     * Progress updates are ignored, because this task shows only the final result.
     */
    public final ScanListener scanListener = new ScanListener() {
        @Override
        public final void onProgress(ScanResult result, int progress) {
        }

        @Override
        public final void onCancel(int totalFound) {
            // The event is sent only if the cancelled scan had found something; for example,
            // totalFound 2 sends "scan_virus_3rd_party" with count=2.
            if (totalFound > 0) {
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                HashMap<String, Object> map = new HashMap<>();
                map.put("count", totalFound);
                tracker.trackEvent("scan_virus_3rd_party", map);
            }
        }

        @Override
        public final void onError(String e) {
            log.error(e, null);
        }

        @Override
        public final boolean isCanceled() {
            // Ties the scanner's stop check to AsyncTask-style cancellation of this task.
            return AppScanTask.this.isCancelled();
        }
    };

    public interface ScanCallback {
    }
}
