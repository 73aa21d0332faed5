package antiviruscontract;

import app.base.presenter.PresenterLifecycle;
import app.model2.Item;
import app.model2.ParcelEntry;

/** What the antivirus scan screen asks of its presenter: the scan, and an action per threat. */
public interface AntivirusPresenter extends PresenterLifecycle {
    void startScan(boolean deepScan);

    /** Ignore this time: the threat only leaves the list. */
    void onThreatIgnored(Item threat);

    void deleteThreatFile(Item threat);

    /** Ignore always: the app goes to the ignore list. */
    void processThreat(Item threat);

    void setCurrentUninstallThreat(ParcelEntry threat);

    void clearClipboard(ParcelEntry threat);

    /** A setting the user must change (USB debugging): opens its settings page. */
    void showScanResult(ParcelEntry threat);

    void enableRealtimeMonitor(ParcelEntry threat);

    void reportRiskIssueCount(int count);

    void checkUninstallThreat();
}
