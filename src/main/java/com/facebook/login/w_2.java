package com.facebook.login;

import android.view.View;

import ora.lib.wifisecurity.ui.activity.WifiSecurityWhiteListActivity;

/** The Wi-Fi white list's "add" title button: opens the sheet of networks that can be added. */
public final class w_2 implements View.OnClickListener {
    public final WifiSecurityWhiteListActivity activity;

    public w_2(WifiSecurityWhiteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        new WifiSecurityWhiteListActivity.AddWhiteListBottomSheetDialog().showDialog(activity, "AddWhiteListBottomSheetDialog");
    }
}
