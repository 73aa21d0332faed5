package com.applovin.mediation.nativeAds;

import ora.lib.appmanager.ui.presenter.AppManagerPresenter;
import ora.lib.main.ui.activity.BackToFrontLandingActivity;

/**
 * The app's merged main-thread step with one target. 8: after an APK backup that asked for it,
 * the app list is loaded again. 10: the back-to-front screen leaves once its progress is full.
 */
public final class b_2 implements Runnable {
    public final Object target;
    public final int type;

    public b_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (type) {
            case 8:
                ((AppManagerPresenter.ApkBackupListener) target).presenter.loadApps();
                break;
            case 10:
                ((BackToFrontLandingActivity) target).finishAfterAd();
                break;
            default:
                throw new IllegalStateException("b_2 case " + type + " is not written here");
        }
    }
}
