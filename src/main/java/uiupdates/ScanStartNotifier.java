package uiupdates;

import antiviruscontract.ScanView;
import antivirus.VirusScanner;
import ora.lib.antivirus.ui.presenter.AntivirusMainPresenter;

/** Posted when an antivirus scan starts (type 7): the scan animations begin on the screen. */
public final class ScanStartNotifier implements Runnable {
    public final VirusScanner scanner;
    public final int type;

    public ScanStartNotifier(VirusScanner scanner, int type) {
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
            view.startRotateAnimation();
            view.startProgressAnimation();
        }
    }
}
