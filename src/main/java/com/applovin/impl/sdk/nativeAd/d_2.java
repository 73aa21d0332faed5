package com.applovin.impl.sdk.nativeAd;

import android.view.View;

import app.cleaner.result.ClickListener;
import app.cleaner.result.ResultUtils;
import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

/**
 * The task result's Wi-Fi security card: opens the Wi-Fi security scan.
 */
public final class d_2 implements ClickListener {
    public final ResultUtils utils;

    public d_2(ResultUtils utils) {
        this.utils = utils;
    }

    @Override
    public final void onClick(View itemView) {
        ResultUtils.openFeature(utils, WifiSecurityMainActivity.class, "wifi_security");
    }
}
