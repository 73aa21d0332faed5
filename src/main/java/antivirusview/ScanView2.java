package antivirusview;

import android.content.Context;

import mvpview.BaseView;

/**
 * What the realtime scan step reports to the antivirus scan screen once the app stage is done: the
 * risks found so far, the overall progress, then the end of the scan.
 */
public interface ScanView2 extends BaseView {
    Context getContext();

    void updateRiskCount(int count);

    void updateProgress(int progress);

    void showThreatCount(int count);

    void onScanCompleted();
}
