package antiviruscontract;

import android.content.Context;

import app.model2.Item;
import app.model2.ItemCollection;
import app.model2.ParcelEntry;
import mvpview.BaseView;

/**
 * The antivirus scan screen (AntivirusMainActivity): per-stage progress for apps, viruses,
 * malware and files, then the threats found and their removal.
 */
public interface ScanView extends BaseView {
    Context getContext();

    void setDetailsText(String text);

    void setScanProgressValue(int value);

    void setFileScanProgressValue(int value);

    void setFileScanProgress(int progress);

    void showFileScanning();

    void setMalwareScanProgress(int progress);

    void setMalwareScanProgressValue(int progress);

    void setVirusScanProgress(int progress);

    void onVirusScanFinished(int progress);

    void setAppScanProgress(int progress);

    void setAppScanProgressAnimated(int progress);

    void showVirusScanning();

    void showMalwareScanning();

    void updateScanIconsByThreat(int count);

    void uninstallApp(ParcelEntry threat);

    void openDevelopmentSettings();

    void onThreatRemoved(Item item);

    void onScanFinished(ItemCollection itemCollection);

    void startProgressAnimation();

    void startRotateAnimation();
}
