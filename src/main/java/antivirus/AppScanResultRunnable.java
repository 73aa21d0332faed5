package antivirus;

import android.content.Context;
import android.text.TextUtils;

import app.model2.PackageSpec;
import app.device.AndroidUtils;
import app.scan.model.ScanResult;

import java.util.ArrayList;

import antiviruscontract.ScanView;

import ora.lib.antivirus.ui.presenter.AntivirusMainPresenter;

/**
 * Runs on the scanner's UI handler once per app-scan progress step. It records threats, then
 * updates the view's progress, counts and stage completion.
 */
public final class AppScanResultRunnable implements Runnable {
    public final VirusScanner.AppScanListener listener;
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
        // With no callback attached, this step is dropped entirely and any threat in it is not
        // added to the lists.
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
            // For example "Maps: com.example.maps"; falls back to the bare package name when there
            // is no label.
            String concat = !TextUtils.isEmpty(appLabel) ? appLabel.concat(": ").concat(packageName) : packageName;
            if (scanResult.scanState == 2) {
                int score = scanResult.score;
                // Only finished results (scanState 2) with a score above 6 count as threats; 6 or
                // lower is only shown as scanned.
                if (score > 6) {
                    VirusScanner.logger.debug("find threat virus or malware, score: " + score);
                    PackageSpec packageSpec = new PackageSpec(packageName, scanResult.summary, scanResult.virusName);
                    // The first half of the progress covers viruses, the second half malware
                    if (progress <= 50) {
                        virusList.add(packageSpec);
                        VirusScanner.ScanCallback scanCallback2 = virusScanner.callback;
                        int size = virusList.size();
                        // The callback must be a RealtimeScanCallback; any other ScanCallback
                        // makes these casts throw.
                        AntivirusMainPresenter.RealtimeScanCallback realtimeScanCallback = (AntivirusMainPresenter.RealtimeScanCallback) scanCallback2;
                        ScanView scanView2 = realtimeScanCallback.presenter.view;
                        if (scanView2 != null) {
                            scanView2.setVirusScanProgress(size);
                        }
                    } else {
                        malwareList.add(packageSpec);
                        VirusScanner.ScanCallback scanCallback3 = virusScanner.callback;
                        int size2 = malwareList.size();
                        AntivirusMainPresenter.RealtimeScanCallback realtimeScanCallback2 = (AntivirusMainPresenter.RealtimeScanCallback) scanCallback3;
                        ScanView scanView22 = realtimeScanCallback2.presenter.view;
                        if (scanView22 != null) {
                            scanView22.setMalwareScanProgressValue(size2);
                        }
                    }
                    VirusScanner.ScanCallback scanCallback4 = virusScanner.callback;
                    // resultHolder wraps this scanner's own lists, so the count covers viruses,
                    // malware, file threats and other risks.
                    int totalCount = virusScanner.resultHolder.totalCount();
                    AntivirusMainPresenter antivirusMainPresenter = ((AntivirusMainPresenter.RealtimeScanCallback) scanCallback4).presenter;
                    ScanView scanView23 = antivirusMainPresenter.view;
                    if (scanView23 != null) {
                        antivirusMainPresenter.reportRiskIssueCount(totalCount);
                        scanView23.updateScanIconsByThreat(totalCount);
                    }
                }
            }
            // Set for threats and non-threats alike, so every scanned app is shown as the current
            // item.
            detailsText = concat;
        }
        AntivirusMainPresenter.RealtimeScanCallback realtimeScanCallback3 = (AntivirusMainPresenter.RealtimeScanCallback) virusScanner.callback;
        ScanView scanView24 = realtimeScanCallback3.presenter.view;
        if (scanView24 != null) {
            ProgressCalculator progressCalculator = realtimeScanCallback3.scanState;
            scanView24.setScanProgressValue(progressCalculator.calculateProgress(2, progress));
            if (!TextUtils.isEmpty(detailsText)) {
                scanView24.setDetailsText(detailsText);
            }
        }
        // Exactly 50 ends the virus half and 100 or more ends the malware half. If 50 is never
        // delivered, virus completion is never signalled.
        if (progress != 50) {
            if (progress >= 100) {
                VirusScanner.logger.debug("found malware size: " + malwareList.size());
                VirusScanner.ScanCallback scanCallback5 = virusScanner.callback;
                int size3 = malwareList.size();
                AntivirusMainPresenter.RealtimeScanCallback realtimeScanCallback4 = (AntivirusMainPresenter.RealtimeScanCallback) scanCallback5;
                ScanView scanView25 = realtimeScanCallback4.presenter.view;
                if (scanView25 != null) {
                    scanView25.setMalwareScanProgress(size3);
                    // Pins the overall bar at the end of stage 2, whatever the last reported value
                    // was.
                    scanView25.setScanProgressValue(realtimeScanCallback4.scanState.calculateProgress(2, 100));
                    return;
                }
                return;
            }
            return;
        }
        VirusScanner.logger.debug("found virus size: " + virusList.size());
        VirusScanner.ScanCallback scanCallback6 = virusScanner.callback;
        int size4 = virusList.size();
        AntivirusMainPresenter.RealtimeScanCallback realtimeScanCallback5 = (AntivirusMainPresenter.RealtimeScanCallback) scanCallback6;
        ScanView scanView26 = realtimeScanCallback5.presenter.view;
        if (scanView26 != null) {
            scanView26.onVirusScanFinished(size4);
        }
        ScanView scanView27 = ((AntivirusMainPresenter.RealtimeScanCallback) virusScanner.callback).presenter.view;
        if (scanView27 != null) {
            scanView27.showMalwareScanning();
        }
    }
}
