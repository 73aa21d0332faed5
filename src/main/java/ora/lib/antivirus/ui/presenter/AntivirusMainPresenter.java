/*
 * Presenter for the main antivirus screen. startScan creates a VirusScanner held in scanTask with
 * a new RealtimeScanCallback, then runs an AntivirusScanTask for this presenter on a new thread.
 * onViewDetached clears the callback, marks the scanner canceled and cancels any cloud scan
 * session. The threat actions end in onThreatRemoved on the view, except uninstall: it stores the
 * threat in currentUninstallThreat, and checkUninstallThreat reports the removal later. Every
 * method except onViewDetached returns early when no view is attached.
 */
package ora.lib.antivirus.ui.presenter;

import android.content.ClipData;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.applovin.impl.mediation.ads.ActionDispatchRunnable;

import antivirus.scan.AntivirusScanTask;

import app.base.presenter.BasePresenter;
import app.core3.Logger2;
import app.device.AndroidUtils;
import app.model2.Item;
import app.model2.ParcelEntry;

import antivirus.IgnoredAppManager;
import antivirus.ProgressCalculator;
import antivirus.VirusScanner;

import java.io.File;

import antiviruscontract.AntivirusPresenter;
import antiviruscontract.ScanView;

import clipboard.ClipboardManager2;

import scanner.ScanResultCallback;

import app.scan.CloudScanner;

public class AntivirusMainPresenter extends BasePresenter<ScanView> implements AntivirusPresenter {
    public static final Logger2 LOG = Logger2.forClass(AntivirusMainPresenter.class);
    /**
     * Scanner for the current scan; set by startScan, cleared by onViewDetached.
     */
    public VirusScanner scanTask;
    /**
     * Threat whose uninstall was requested; kept until checkUninstallThreat finds the package
     * gone.
     */
    public Item currentUninstallThreat;

    public final class RealtimeScanCallback implements VirusScanner.ScanCallback {
        /**
         * Progress state built with the scan type, one per callback, so each scan starts tracking
         * from scratch.
         */
        public final ProgressCalculator scanState;
        public final AntivirusMainPresenter presenter = AntivirusMainPresenter.this;

        public RealtimeScanCallback(boolean fullScan) {
            this.scanState = new ProgressCalculator(fullScan);
        }
    }


    @Override
    public void startScan(boolean fullScan) {
        ScanView antivirusMainActions = this.view;
        if (antivirusMainActions == null) {
            return;
        }
        VirusScanner virusScanner = new VirusScanner(antivirusMainActions.getContext());
        this.scanTask = virusScanner;
        // A fresh callback for each scan resets progress tracking.
        virusScanner.callback = new RealtimeScanCallback(fullScan);
        // The scan runs on its own plain thread; the task is given this presenter rather than the
        // scanner.
        new Thread(new AntivirusScanTask(this, fullScan)).start();
    }

    @Override
    public void onThreatIgnored(Item threat) {
        ScanView antivirusMainActions = this.view;
        if (antivirusMainActions == null) {
            return;
        }
        antivirusMainActions.onThreatRemoved(threat);
    }

    @Override
    public void deleteThreatFile(Item threat) {
        ScanView antivirusMainActions = this.view;
        if (antivirusMainActions == null) {
            return;
        }
        // Here the threat's name is used as a file path. If delete returns false, for example
        // because the file is already missing, the threat stays listed.
        if (new File(threat.name).delete()) {
            antivirusMainActions.onThreatRemoved(threat);
        }
    }

    @Override
    public void processThreat(Item threat) {
        ScanView antivirusMainActions = this.view;
        if (antivirusMainActions == null) {
            return;
        }
        // The work runs on a new thread while the threat is removed from the view at once, without
        // waiting for that thread.
        new Thread(new ActionDispatchRunnable(4, antivirusMainActions, threat)).start();
        antivirusMainActions.onThreatRemoved(threat);
    }

    @Override
    public void setCurrentUninstallThreat(ParcelEntry threat) {
        ScanView antivirusMainActions = this.view;
        if (antivirusMainActions == null) {
            return;
        }
        // Stored before asking the view to uninstall, so checkUninstallThreat can later confirm
        // the removal.
        this.currentUninstallThreat = threat;
        antivirusMainActions.uninstallApp(threat);
    }

    @Override
    public void clearClipboard(ParcelEntry privacyScanCompleteData) {
        ScanView scanView = view;
        if (scanView == null) {
            return;
        }
        ClipboardManager2 clipboard = ClipboardManager2.getInstance(scanView.getContext());
        // Replace the clipboard content with an empty clip.
        ClipData data = ClipData.newPlainText("clear_by_fc_" + System.currentTimeMillis(), null);
        clipboard.clipboardManager.setPrimaryClip(data);
        scanView.onThreatRemoved(privacyScanCompleteData);
    }

    @Override
    public void showScanResult(ParcelEntry privacyScanCompleteData) {
        ScanView scanView = view;
        if (scanView == null) {
            return;
        }
        // Only asks the view to open development settings; the entry is not removed from the list
        // here.
        scanView.openDevelopmentSettings();
    }

    @Override
    public void enableRealtimeMonitor(ParcelEntry privacyScanCompleteData) {
        ScanView scanView = view;
        if (scanView == null) {
            return;
        }
        SharedPreferences sharedPreferences = scanView.getContext().getSharedPreferences("antivirus", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor;
        if (sharedPreferences == null) {
            editor = null;
        } else {
            editor = sharedPreferences.edit();
        }
        // apply saves the flag asynchronously, so the view is updated without waiting for the
        // write.
        if (editor != null) {
            editor.putBoolean("is_realtime_monitor_enabled", true);
            editor.apply();
        }
        scanView.onThreatRemoved(privacyScanCompleteData);
    }

    @Override
    public void reportRiskIssueCount(int i) {
        ScanView scanView = view;
        if (scanView == null) {
            return;
        }
        IgnoredAppManager manager = IgnoredAppManager.getInstance(scanView.getContext());
        // The count is stored under the key "RiskIssueCount" through the manager's report tag,
        // using the manager's own context.
        Context context = manager.appContext;
        manager.reportTag.setInt(context, i, "RiskIssueCount");
    }

    @Override
    public void checkUninstallThreat() {
        ScanView antivirusMainActions = this.view;
        if (antivirusMainActions == null) {
            return;
        }
        Item threat = this.currentUninstallThreat;
        // Here the name is read as a package name, and the threat is reported only once that
        // package is no longer installed. The field is then cleared, so the removal is reported
        // once.
        if (threat != null && !TextUtils.isEmpty(threat.name)) {
            LOG.debug("==> currentUninstallThreatData is not null");
            if (!AndroidUtils.isAppInstalled(antivirusMainActions.getContext(), this.currentUninstallThreat.name)) {
                this.currentUninstallThreat = null;
                antivirusMainActions.onThreatRemoved(threat);
            }
        }
    }

    @Override
    public void onViewDetached() {
        // Unhooks the callback first, then flags the scanner as canceled so its scan can see the
        // flag.
        VirusScanner virusScanner = this.scanTask;
        if (virusScanner != null) {
            virusScanner.callback = null;
            virusScanner.canceled = true;
            // The engine's notifier is cast to ScanResultCallback; cancelScan is called only when
            // a cloud session exists.
            CloudScanner session = ((ScanResultCallback) virusScanner.scanEngine.notifier).session;
            if (session != null) {
                session.cancelScan();
            }
            this.scanTask = null;
        }
    }
}
