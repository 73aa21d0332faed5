package com.applovin.impl;

import ora.lib.junkclean.ui.activity.CleanJunkActivity;

/** The app's delayed step after the junk clean's done mark (type 2): the result page, after an interstitial where allowed. */
public final class vd_2 implements Runnable {
    public final int a;
    public final Object b;

    public vd_2(Object target, int type) {
        this.a = type;
        this.b = target;
    }

    @Override
    public final void run() {
        CleanJunkActivity activity = (CleanJunkActivity) this.b;
        if (!activity.isFinishing()) {
            activity.showInterstitialThen(activity::onResumeAfterAd);
        }
    }
}
