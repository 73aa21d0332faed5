/*
 * Receives cloud-scan SDK events for a file scan started by CloudScanner.scanFiles. Each progress
 * entry and each final entry becomes a ScanResult whose summary is looked up locally by the h
 * field. Progress reaches the listener as a percent of total. The final event appends all results
 * to the list shared with scanFiles, and finish, error and cancel each release the one-count latch
 * that scanFiles waits on.
 */
package app.scan;

import android.content.Context;

import app.scan.model.ScanResult;

import cloudscan.ScanCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import virusinfo.VirusSummaries;

public final class FileScanCallback extends ScanCallback {

    public final List results;
    public final ScanListener callback;
    public final CloudScanner owner;
    public final CountDownLatch latch;

    public FileScanCallback(CloudScanner owner, ScanListener callback, CountDownLatch latch,
            ArrayList results) {
        this.owner = owner;
        this.callback = callback;
        this.latch = latch;
        this.results = results;
    }

    @Override
    public final void onScanStarted() {
        CloudScanner.logger.debug("==> [scanFiles] onScanStarted");
    }

    @Override
    public final void onScanFinished(List<com.lorlebex.sdk.data.b_2> list) {
        CloudScanner.logger.debug("==> [scanFiles] onScanFinished, virus found: " + list.size());
        ArrayList resultList = new ArrayList();

        ScanResult result;
        String summary;
        for (com.lorlebex.sdk.data.b_2 appInfo : list) {
            CloudScanner.logger.debug("virusName: " + appInfo.h);
            CloudScanner.logger.debug("path: " + appInfo.b);
            // Unlike app scans, results are built through the constructor with false and null as
            // the first two arguments, and there is no test-sample override.
            result = new ScanResult(false, null, appInfo.a, appInfo.h, appInfo.b, appInfo.e);
            summary = VirusSummaries.getSummary((Context) owner.context, appInfo.h);
            // There is no fallback here: the summary is whatever the local lookup returns.
            result.summary = summary;

            resultList.add(result);
        }

        // Added before countDown so that scanFiles sees the complete list once await returns.
        this.results.addAll(resultList);
        this.latch.countDown();
    }

    @Override
    public final void onScanError(int errCode, String errMessage) {
        CloudScanner.logger.error("==> [scanFiles] onScanError, errCode: " + errCode + ", errMessage: " + errMessage,
                null);
        // The listener gets only the numeric code as a string; the message is only logged.
        String errorReason = errCode + "";
        this.callback.onError(errorReason);
        this.latch.countDown();
    }

    @Override
    public final void onScanCanceled() {
        CloudScanner.logger.debug("==> [scanFiles] onScanCanceled");
        // Releases scanFiles with the results list still empty; the listener's onCancel is not
        // called.
        this.latch.countDown();
    }

    @Override
    public final void onProgress(int progress, int total, com.lorlebex.sdk.data.b_2 appInfo) {
        CloudScanner.logger.debug("==> [scanFiles] onScanProgress, " + progress + "/" + total + ", path: "
                + appInfo.b);
        ScanResult result = new ScanResult(false, null, appInfo.a, appInfo.h, appInfo.b, appInfo.e);
        String summary = VirusSummaries.getSummary((Context) this.owner.context, appInfo.h);
        result.summary = summary;

        // Integer percent, truncated: progress 3 of total 4 gives 300 / 4 = 75.
        int percent = progress * 100 / total;
        this.callback.onProgress(result, percent);
    }

}
