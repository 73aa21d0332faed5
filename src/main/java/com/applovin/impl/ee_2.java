package com.applovin.impl;

import java.util.List;

import app.core3.AppContext;
import billing.RefreshLicenseParam;
import callback.LicenseRefreshCallback;
import errors.LicenseApiException;
import license.LicenseManager;
import license.LicenseRefresher;
import license.PresenterMessageTask;

/**
 * The app's background steps, merged: each case is one caller's work, run off the main thread.
 */
public final class ee_2 implements Runnable {
    public final Object target;
    public final Object param;
    public final Object list;
    public final Object callback;
    public final int which;

    public ee_2(Object target, Object param, Object list, Object callback, int which) {
        this.target = target;
        this.param = param;
        this.list = list;
        this.callback = callback;
        this.which = which;
    }

    @Override
    public final void run() {
        switch (this.which) {
            case 1: {
                // LicenseRefresher: verify the store's purchases with the licence server and
                // report how the licence changed; a refusal reaches the screen with its message.
                RefreshLicenseParam refreshParam = (RefreshLicenseParam) this.param;
                LicenseRefreshCallback refreshCallback = (LicenseRefreshCallback) this.callback;
                boolean wasPro = LicenseManager.getInstance().isPro(refreshParam.skuGroup);
                try {
                    LicenseRefresher.handlePurchases((List) this.list, refreshParam, wasPro, refreshCallback);
                } catch (LicenseApiException e) {
                    LicenseRefresher.logger.error("Verify purchases failed, skuGroup: " + refreshParam.skuGroup, e);
                    if (refreshCallback != null) {
                        AppContext.post(new PresenterMessageTask(refreshCallback, refreshParam.skuGroup, e.getMessage()));
                    }
                }
                return;
            }
            default:
                throw new IllegalStateException("Unknown task " + this.which);
        }
    }
}
