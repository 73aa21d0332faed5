package contract;

import android.content.Context;

import app.scan.model.ScanResult;
import mvpview.BaseView;

/** The antivirus check of one app (AntivirusAppsActivity): scanning, then safe or a threat. */
public interface AppsView extends BaseView {
    Context getContext();

    void showScanning();

    /** The app is gone (not installed or uninstalled): nothing left to fear. */
    void showUninstalledResult();

    /** null or a score of 6 or less is safe. */
    void showScanResult(ScanResult scanResult);

    /** The app went to the ignore list, so the screen shows it as safe. */
    void resetToSafeState();
}
