package uiupdates;

import antiviruscontract.ScanView;
import antivirus.VirusScanner;
import ora.lib.antivirus.ui.presenter.AntivirusMainPresenter;

/** Posted when the file stage of a deep scan starts (type 3). */
public final class FileScanStartNotifier implements Runnable {
    public final VirusScanner scanner;
    public final int type;

    public FileScanStartNotifier(VirusScanner scanner, int type) {
        this.scanner = scanner;
        this.type = type;
    }

    @Override
    public final void run() {
        if (scanner.callback == null) {
            return;
        }
        ScanView view = ((AntivirusMainPresenter.RealtimeScanCallback) scanner.callback).presenter.view;
        if (view != null) {
            view.showFileScanning();
        }
    }
}
