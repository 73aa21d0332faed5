package com.applovin.impl;

import antivirus.VirusScanner;
import antiviruscontract.ScanView;
import ora.lib.antivirus.ui.presenter.AntivirusMainPresenter;
import ora.lib.videocompress.ui.activity.VideoCompressingActivity;

/**
 * The app's posted steps, merged: type picks the caller's case, target is what it acts on.
 */
public final class pd_2 implements Runnable {
    public final Object target;
    public final int type;

    public pd_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (type) {
            case 3: {
                // The clipboard holds text: the app row counts the privacy risk just added.
                VirusScanner scanner = (VirusScanner) target;
                if (scanner.callback != null) {
                    ScanView view = ((AntivirusMainPresenter.RealtimeScanCallback) scanner.callback).presenter.view;
                    if (view != null) {
                        view.setAppScanProgress(scanner.pendingAppList.size());
                    }
                }
                return;
            }
            case 5: {
                // The compressed videos are saved and the user was told: the compressing screen closes.
                VideoCompressingActivity activity = (VideoCompressingActivity) target;
                if (!activity.isFinishing()) {
                    activity.finish();
                }
                return;
            }
            default:
                throw new IllegalStateException("Unknown step " + type);
        }
    }
}
