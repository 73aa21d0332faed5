/*
 * Applies one file-scan progress report on the UI thread. It records a high-score file as a
 * threat, updates the risk count, the overall progress (stage 4 of ProgressCalculator) and the
 * detail text, and at progress 100 reports the final file-threat count.
 * VirusScanner.FileScanListener.onProgress posts it through the scanner's uiHandler. Threats are
 * appended to the scanner's fileThreatList, which is also resultHolder's finished list, so
 * totalCount includes them right after the add. Unlike the app scan, file scanning has one phase
 * and no midpoint signal.
 */
package antivirus;

import android.text.TextUtils;

import app.model2.TaggedItem;
import app.scan.model.ScanResult;
import browser.web.file.ora.R;

import java.util.ArrayList;

import antiviruscontract.ScanView;

import ora.lib.antivirus.ui.presenter.AntivirusMainPresenter;

public final class FileScanResultRunnable implements Runnable {
    public final VirusScanner.FileScanListener listener;
    public final int progress;
    public final ScanResult scanResult;

    public FileScanResultRunnable(VirusScanner.FileScanListener fileScanListener, ScanResult scanResult, int progress) {
        this.listener = fileScanListener;
        this.scanResult = scanResult;
        this.progress = progress;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VirusScanner.FileScanListener fileScanListener = this.listener;
        VirusScanner virusScanner = fileScanListener.scanner;
        // With no callback the whole report is discarded, including a threat it carries.
        if (virusScanner.callback == null) {
            return;
        }
        ArrayList fileThreatList = virusScanner.fileThreatList;
        ScanResult scanResult = this.scanResult;
        String detailsText = null;
        if (scanResult != null) {
            // Same threat rule as the app scan: scanState 2 and a score of 7 or more. Lower scores
            // only move the progress along.
            if (scanResult.scanState == 2) {
                int score = scanResult.score;
                if (score > 6) {
                    VirusScanner.logger.debug("Found threat of file, score: " + score);
                    // Each threat becomes a TaggedItem carrying the file-virus icon, the result's
                    // details and summary, the value 8 and the virus name.
                    fileThreatList.add(new TaggedItem(R.drawable.ic_vector_file_virus, scanResult.details, scanResult.summary, 8, scanResult.virusName));
                    int size = fileThreatList.size();
                    AntivirusMainPresenter.RealtimeScanCallback realtimeScanCallback = (AntivirusMainPresenter.RealtimeScanCallback) virusScanner.callback;
                    ScanView scanView = realtimeScanCallback.presenter.view;
                    if (scanView != null) {
                        scanView.setFileScanProgressValue(size);
                    }
                    int totalCount = virusScanner.resultHolder.totalCount();
                    AntivirusMainPresenter antivirusMainPresenter = ((AntivirusMainPresenter.RealtimeScanCallback) virusScanner.callback).presenter;
                    ScanView presenterView = antivirusMainPresenter.view;
                    if (presenterView != null) {
                        antivirusMainPresenter.reportRiskIssueCount(totalCount);
                        presenterView.updateScanIconsByThreat(totalCount);
                    }
                }
            }
            // Any non-null result, threat or not, shows its details string. A null or empty
            // details string leaves the view text unchanged.
            detailsText = scanResult.details;
        }
        AntivirusMainPresenter.RealtimeScanCallback realtimeScanCallback = (AntivirusMainPresenter.RealtimeScanCallback) virusScanner.callback;
        int progress = this.progress;
        ScanView scanView = realtimeScanCallback.presenter.view;
        if (scanView != null) {
            // Stage 4 depends on the scan mode. In a full scan it is scaled into the last stretch
            // of the bar. In a quick scan ProgressCalculator returns 100 for any progress, so the
            // bar is full from the first file report.
            scanView.setScanProgressValue(realtimeScanCallback.scanState.calculateProgress(4, progress));
            if (!TextUtils.isEmpty(detailsText)) {
                scanView.setDetailsText(detailsText);
            }
        }
        // Only a report of 100 or more finalises the file count and forces the bar to the stage-4
        // end value.
        if (progress >= 100) {
            VirusScanner.logger.debug("Found file risk size: " + fileThreatList.size());
            int fileThreatCount = fileThreatList.size();
            AntivirusMainPresenter.RealtimeScanCallback fileDoneCallback = (AntivirusMainPresenter.RealtimeScanCallback) virusScanner.callback;
            ScanView fileDoneView = fileDoneCallback.presenter.view;
            if (fileDoneView != null) {
                fileDoneView.setFileScanProgress(fileThreatCount);
                fileDoneView.setScanProgressValue(fileDoneCallback.scanState.calculateProgress(4, 100));
            }
        }
    }
}
