/*
 * Holds the state of one virus scan run: per-category threat lists, a cancel flag, a UI handler,
 * and two ScanListener implementations that the scan engine calls, one for apps and one for files.
 * Each onProgress posts an AppScanResultRunnable or FileScanResultRunnable to uiHandler. That
 * runnable appends threats to these lists and drives the view through callback. The five lists are
 * aliased into resultHolder, so its totalCount always reflects them. Cancelling is done by setting
 * canceled, which both listeners expose through isCanceled.
 */
package antivirus;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import app.core3.Logger2;
import app.model2.ItemCollection;
import app.router.BackgroundTask;
import app.scan.model.ScanResult;
import analytics.AnalyticsTracker;
import display.model.ServiceHolder;
import app.scan.ScanListener;

public final class VirusScanner {
    public static final Logger2 logger = Logger2.fromClass(VirusScanner.class);
    public final AppScanListener appScanListener;
    /**
     * Both result runnables cast this to AntivirusMainPresenter.RealtimeScanCallback. While it is
     * null, they drop every progress report.
     */
    public ScanCallback callback;
    /**
     * volatile so a cancel set on one thread is seen by isCanceled calls made from the scanning
     * thread.
     */
    public volatile boolean canceled = false;
    public final Context context;
    public final FileScanListener fileScanListener;
    public final ArrayList fileThreatList;
    public final ArrayList malwareList;
    public final ArrayList otherRiskList;
    public final ArrayList pendingAppList;
    public final ItemCollection resultHolder;
    public final ServiceHolder scanEngine;
    public final HashSet scannedPackages;
    public final Handler uiHandler;
    public final ArrayList virusList;

    public VirusScanner(Context context) {
        this.appScanListener = new AppScanListener();
        this.fileScanListener = new FileScanListener();
        this.context = context;
        this.scanEngine = ServiceHolder.getInstance(context.getApplicationContext());
        // The no-argument Handler binds to the constructing thread's Looper. The scanner must
        // therefore be created on a Looper thread, and the posted runnables run there.
        this.uiHandler = new Handler();
        this.scannedPackages = new HashSet();
        ItemCollection holder = new ItemCollection();
        holder.pending = new ArrayList();
        holder.running = new ArrayList();
        holder.paused = new ArrayList();
        holder.finished = new ArrayList();
        holder.archived = new ArrayList();
        this.resultHolder = holder;
        ArrayList arrayList = new ArrayList();
        this.pendingAppList = arrayList;
        this.virusList = new ArrayList();
        this.malwareList = new ArrayList();
        this.fileThreatList = new ArrayList();
        this.otherRiskList = new ArrayList();
        // These assignments replace the empty lists created above with the scanner's own lists.
        // Adding to virusList, malwareList or fileThreatList therefore changes resultHolder too:
        // running is virusList, paused is malwareList, finished is fileThreatList.
        ItemCollection itemCollection = this.resultHolder;
        itemCollection.pending = arrayList;
        itemCollection.running = this.virusList;
        itemCollection.paused = this.malwareList;
        itemCollection.finished = this.fileThreatList;
        itemCollection.archived = this.otherRiskList;
    }

    public final class AppScanListener implements ScanListener {
        public final VirusScanner scanner = VirusScanner.this;

        @Override
        public final boolean isCanceled() {
            return VirusScanner.this.canceled;
        }

        @Override
        public final void onCancel(int i) {
            // Only a positive count is tracked, under the event "scan_virus_3rd_party" with the
            // count as its sole property.
            if (i > 0) {
                AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
                HashMap hashMap = new HashMap();
                hashMap.put("count", i);
                analyticsTracker.trackEvent("scan_virus_3rd_party", hashMap);
            }
        }

        @Override
        public final void onError(String str) {
            VirusScanner virusScanner = VirusScanner.this;
            SharedPreferences sharedPreferences = virusScanner.context.getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
            // The flag defaults to false. When it is set, a BackgroundTask with code 4 is posted
            // to the UI thread, and the error is logged in either case.
            if (sharedPreferences != null ? sharedPreferences.getBoolean("should_toast_server_corrupted", false) : false) {
                virusScanner.uiHandler.post(new BackgroundTask(this, 4));
            }
            VirusScanner.logger.error("==> onScanError, e: " + str, null);
        }

        @Override
        public final void onProgress(ScanResult scanResult, int i) {
            // Posting keeps each report's list and view updates on the handler thread and in
            // arrival order.
            VirusScanner.this.uiHandler.post(new AppScanResultRunnable(this, scanResult, i));
        }
    }

    public final class FileScanListener implements ScanListener {
        public final VirusScanner scanner = VirusScanner.this;

        @Override
        public final boolean isCanceled() {
            return VirusScanner.this.canceled;
        }

        @Override
        public final void onCancel(int i) {
        }

        @Override
        public final void onError(String str) {
            VirusScanner virusScanner = VirusScanner.this;
            SharedPreferences sharedPreferences = virusScanner.context.getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
            if (sharedPreferences != null ? sharedPreferences.getBoolean("should_toast_server_corrupted", false) : false) {
                virusScanner.uiHandler.post(new BackgroundTask(this, 4));
            }
            VirusScanner.logger.error("==> onScanError, e: " + str, null);
        }

        @Override
        public final void onProgress(ScanResult scanResult, int i) {
            VirusScanner.this.uiHandler.post(new FileScanResultRunnable(this, scanResult, i));
        }
    }

    /**
     * Empty marker type. The result runnables only work with the RealtimeScanCallback
     * implementation, which they cast to.
     */
    public interface ScanCallback {
    }
}
