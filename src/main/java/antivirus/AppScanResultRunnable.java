/*
 * Applies one app-scan progress report on the UI thread. It records a high-score result as a virus
 * or malware threat, pushes the overall progress and the current app's name to the scan view, and
 * signals the end of the virus half at progress 50 and of the malware half at 100.
 * VirusScanner.AppScanListener.onProgress posts it through the scanner's uiHandler. It mutates the
 * scanner's virusList and malwareList, which are also wired into resultHolder, so totalCount
 * includes each new threat. The scanner's callback must be an
 * AntivirusMainPresenter.RealtimeScanCallback, because every view access casts to it.
 */
package antivirus;

import android.content.Context;
import android.text.TextUtils;

import app.model2.PackageSpec;
import app.device.AndroidUtils;
import app.scan.model.ScanResult;

import java.util.ArrayList;

import antiviruscontract.ScanView;

import ora.lib.antivirus.ui.presenter.AntivirusMainPresenter;

public final class AppScanResultRunnable implements Runnable {
    public final VirusScanner.AppScanListener listener;
    /**
     * Progress runs from 0 to 100 across both halves. Exactly 50 closes the virus half, and 100 or
     * more closes the malware half.
     */
    public final int progress;
    public final ScanResult scanResult;

    public AppScanResultRunnable(VirusScanner.AppScanListener listener, ScanResult scanResult, int progress) {
        this.listener = listener;
        this.scanResult = scanResult;
        this.progress = progress;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VirusScanner.AppScanListener appScanListener = this.listener;
        VirusScanner virusScanner = appScanListener.scanner;
        // Without a callback the report is dropped entirely, including any threat it carries, so
        // the threat lists are not updated either.
        if (virusScanner.callback == null) {
            return;
        }
        ArrayList malwareList = virusScanner.malwareList;
        ArrayList virusList = virusScanner.virusList;
        ScanResult scanResult = this.scanResult;
        int progress = this.progress;
        String detailsText = null;
        if (scanResult != null) {
            Context context = virusScanner.context;
            String packageName = scanResult.packageName;
            String appLabel = AndroidUtils.getAppLabel(context, packageName);
            // Builds the detail line as "label: package", or the bare package name when no label
            // is found. For example, label "Notes" and package "com.example.notes" give "Notes:
            // com.example.notes".
            String concat = !TextUtils.isEmpty(appLabel) ? appLabel.concat(": ").concat(packageName) : packageName;
            // Only a result with scanState 2 and a score of 7 or more is recorded. Any other
            // result still updates the progress and the detail text below.
            if (scanResult.scanState == 2) {
                int score = scanResult.score;
                if (score > 6) {
                    VirusScanner.logger.debug("find threat virus or malware, score: " + score);
                    PackageSpec packageSpec = new PackageSpec(packageName, scanResult.summary, scanResult.virusName);
                    // The first half of the progress covers viruses, the second half malware
                    if (progress <= 50) {
                        virusList.add(packageSpec);
                        int size = virusList.size();
                        AntivirusMainPresenter.RealtimeScanCallback realtimeScanCallback = (AntivirusMainPresenter.RealtimeScanCallback) virusScanner.callback;
                        ScanView scanView = realtimeScanCallback.presenter.view;
                        if (scanView != null) {
                            scanView.setVirusScanProgress(size);
                        }
                    } else {
                        malwareList.add(packageSpec);
                        int size = malwareList.size();
                        AntivirusMainPresenter.RealtimeScanCallback realtimeScanCallback = (AntivirusMainPresenter.RealtimeScanCallback) virusScanner.callback;
                        ScanView scanView = realtimeScanCallback.presenter.view;
                        if (scanView != null) {
                            scanView.setMalwareScanProgressValue(size);
                        }
                    }
                    // totalCount comes from resultHolder, whose lists are the same objects as
                    // virusList, malwareList, fileThreatList, otherRiskList and pendingAppList.
                    // The add above is therefore already counted.
                    int totalCount = virusScanner.resultHolder.totalCount();
                    AntivirusMainPresenter antivirusMainPresenter = ((AntivirusMainPresenter.RealtimeScanCallback) virusScanner.callback).presenter;
                    ScanView scanView = antivirusMainPresenter.view;
                    if (scanView != null) {
                        antivirusMainPresenter.reportRiskIssueCount(totalCount);
                        scanView.updateScanIconsByThreat(totalCount);
                    }
                }
            }
            // The detail text is set for every non-null result, threat or not. A null result
            // leaves it null, so the view keeps its previous text.
            detailsText = concat;
        }
        AntivirusMainPresenter.RealtimeScanCallback realtimeScanCallback = (AntivirusMainPresenter.RealtimeScanCallback) virusScanner.callback;
        ScanView scanView = realtimeScanCallback.presenter.view;
        if (scanView != null) {
            ProgressCalculator progressCalculator = realtimeScanCallback.scanState;
            // App scanning is stage 2 of ProgressCalculator, which maps this 0–100 value into that
            // stage's slice of the overall bar.
            scanView.setScanProgressValue(progressCalculator.calculateProgress(2, progress));
            if (!TextUtils.isEmpty(detailsText)) {
                scanView.setDetailsText(detailsText);
            }
        }
        // Only the exact values 50 and 100-or-more trigger phase-end handling. Any other progress
        // value returns here after the progress update.
        if (progress != 50) {
            if (progress >= 100) {
                VirusScanner.logger.debug("found malware size: " + malwareList.size());
                int malwareCount = malwareList.size();
                AntivirusMainPresenter.RealtimeScanCallback malwareDoneCallback = (AntivirusMainPresenter.RealtimeScanCallback) virusScanner.callback;
                ScanView malwareDoneView = malwareDoneCallback.presenter.view;
                if (malwareDoneView != null) {
                    malwareDoneView.setMalwareScanProgress(malwareCount);
                    // Forces the bar to the stage-2 end value so the malware half finishes at the
                    // top of its slice, whatever rounding the last report had.
                    malwareDoneView.setScanProgressValue(malwareDoneCallback.scanState.calculateProgress(2, 100));
                    return;
                }
                return;
            }
            return;
        }
        VirusScanner.logger.debug("found virus size: " + virusList.size());
        int virusCount = virusList.size();
        AntivirusMainPresenter.RealtimeScanCallback virusDoneCallback = (AntivirusMainPresenter.RealtimeScanCallback) virusScanner.callback;
        ScanView virusDoneView = virusDoneCallback.presenter.view;
        if (virusDoneView != null) {
            // The virus count is announced before the view switches to malware scanning. Both
            // calls are skipped if the presenter has no view.
            virusDoneView.onVirusScanFinished(virusCount);
        }
        ScanView malwareStartView = ((AntivirusMainPresenter.RealtimeScanCallback) virusScanner.callback).presenter.view;
        if (malwareStartView != null) {
            malwareStartView.showMalwareScanning();
        }
    }
}
