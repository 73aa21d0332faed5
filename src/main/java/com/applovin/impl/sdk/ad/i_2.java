package com.applovin.impl.sdk.ad;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.listeners2.PurchaseBaseActivity;

import upgrade.UpgradePresenter;

/**
 * The app's one-target callbacks, merged into one class; each interface method serves the caller
 * whose target it casts to.
 */
public final class i_2 implements ActivityResultCallback<ActivityResult>, ora.lib.oblebex.ui.view.RadarScanView.PaintAlphaListener {
    public final Object target;

    public i_2(Object target) {
        this.target = target;
    }

    /**
     * PurchaseBaseActivity: back from Play's subscriptions page (resuming a paused subscription):
     * the licence is looked up again, quietly.
     */
    @Override
    public void onActivityResult(ActivityResult result) {
        PurchaseBaseActivity activity = (PurchaseBaseActivity) target;
        ((UpgradePresenter) activity.presenterDelegate.getPresenter()).refreshLicense(false);
    }
}
