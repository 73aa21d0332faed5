package com.applovin.impl.mediation.ads;

import app.scan.model.ScanResult;
import contract.AppsView;
import ora.lib.antivirus.ui.presenter.AntivirusAppsPresenter;

/** The app's delayed step with one argument. Type 6: an app's scan result, shown once the scan has run 4 s. */
public final class o_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public o_2(int type, Object target, Object arg) {
        this.a = type;
        this.b = target;
        this.c = arg;
    }

    @Override
    public final void run() {
        AntivirusAppsPresenter presenter = ((AntivirusAppsPresenter.AppScanCallback) b).this$0;
        AppsView view = presenter.view;
        if (view != null) {
            view.showScanResult((ScanResult) c);
        }
    }
}
