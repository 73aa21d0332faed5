/*
 * Receives cloud-scan SDK events for an app scan started by CloudScanner.scanApps and turns each
 * reported entry into a ScanResult. Progress events go straight to the listener with a percent in
 * the 90..100 band. The final event appends all results to the list shared with scanApps and then
 * releases the latch. Finish, error and cancel each count the latch down, which lets the blocked
 * scanApps call return.
 */
package app.scan;

import android.content.Context;
import android.text.TextUtils;

import analytics.AnalyticsTracker;

import app.scan.model.ScanResult;

import cloudscan.ScanCallback;

import virusinfo.VirusSummaries;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class AppScanCallback extends ScanCallback {

    /**
     * Number of apps submitted; it is the divisor in the progress formula.
     */
    public final int total;
    /**
     * List owned by scanApps. It is written here on the SDK task's thread and read there after the
     * latch opens.
     */
    public final List results;
    public final ScanListener callback;
    public final CloudScanner owner;
    public final CountDownLatch latch;

    public AppScanCallback(CloudScanner owner, ScanListener callback, int total, CountDownLatch latch,
            ArrayList results) {
        this.owner = owner;
        this.callback = callback;
        this.total = total;
        this.latch = latch;
        this.results = results;
    }

    @Override
    public final void onScanStarted() {
        CloudScanner.logger.debug("==> onScanStarted");
    }

    @Override
    public final void onScanCanceled() {
        // Cancel only releases the waiting caller; the listener is not told, and no results are
        // added.
        latch.countDown();
    }

    @Override
    public final void onScanFinished(List<com.lorlebex.sdk.data.b_2> list) {
        CloudScanner.logger.debug("==> [scanApps] onScanFinished");
        ArrayList tempResultList = new ArrayList();

        ScanResult result;
        String summary;

        for (com.lorlebex.sdk.data.b_2 appInfo : list) {
            // The SDK's test sample package gets a fixed verdict
            String virusName = "test.virus.sample".equals(
                    appInfo.c) ? "Android.Malware.Sample" : appInfo.h;
            int score = "test.virus.sample".equals(appInfo.c) ? 9 : appInfo.e;
            result = ScanResult.create(score, appInfo.c, appInfo.a, virusName);
            // A summary found locally for the virus name takes precedence. Otherwise the second
            // element of the f array is used when present; if neither applies, the summary stays
            // as create left it.
            summary = VirusSummaries.getSummary((Context) owner.context, result.virusName);
            if (!TextUtils.isEmpty(summary)) {
                result.summary = summary;
            } else {
                String[] details = appInfo.f;
                if (details != null && details.length >= 2) {
                    result.summary = details[1];
                }
            }

            tempResultList.add(result);
        }

        // Results are added before countDown so that scanApps, which reads the list right after
        // await returns, sees all of them.
        this.results.addAll(tempResultList);
        this.latch.countDown();
        HashMap map = new HashMap();
        // The analytics event is sent after the latch is released, so it may run after scanApps
        // has already returned.
        map.put("count", list.size());
        AnalyticsTracker.getInstance().trackEvent("OTH_LorleBexScan", map);
    }

    @Override
    public final void onScanError(int errorCode, String errorMsg) {
        CloudScanner.logger.error("==> [scanApps] onScanError, code: " + errorCode + ", msg: " + errorMsg, null);
        // The listener receives only the numeric code as a string; the message is only logged.
        String errorReason = errorCode + "";
        this.callback.onError(errorReason);
        this.latch.countDown();
    }

    @Override
    public final void onProgress(int currentIndex, int total, com.lorlebex.sdk.data.b_2 appInfo) {
        CloudScanner.logger.debug("==> [scanApps] onScanProgress, " + currentIndex + "/" + total + ", pkg: "
                + appInfo.c + ", score: " + appInfo.e);
        ScanResult result;
        String virusName = "test.virus.sample".equals(
                appInfo.c) ? "Android.Malware.Sample" : appInfo.h;
        int score = "test.virus.sample".equals(appInfo.c) ? 9 : appInfo.e;
        result = ScanResult.create(score, appInfo.c, appInfo.a, virusName);

        String summary = VirusSummaries.getSummary((Context) this.owner.context, appInfo.h);
        if (!TextUtils.isEmpty(summary)) {
            result.summary = summary;
        } else {
            String[] details = appInfo.f;
            if (details != null && details.length >= 2) {
                result.summary = details[1];
            }
        }

        // Maps progress into 90..100. With total 10, currentIndex 5 gives 50 / 10 + 90 = 95, and
        // currentIndex 10 gives 100; integer division truncates.
        int progress = 10 * currentIndex / this.total + 90;
        this.callback.onProgress(result, progress);
    }
}
