package com.applovin.impl;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import ora.lib.antivirus.ui.activity.AntivirusAgreementActivity;
import ora.lib.appmanager.ui.activity.AppBackupManagerActivity;
import ora.lib.codescan.ui.activity.CodeScanMainActivity;
import ora.lib.main.ui.activity.developer.MiscInfoDebugActivity;
import ora.lib.oblebex.ui.activity.WebBrowserEditUrlActivity;
import ora.lib.oblebex.ui.view.WebBrowserHomeView;

/**
 * The app's click handlers; type picks the handler and target is the screen or view it acts on.
 */
public final class zd_2 implements View.OnClickListener {
    public final int a;
    public final Object b;

    public zd_2(Object target, int type) {
        this.a = type;
        this.b = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.a) {
            case 3:
                // Closing without ticking the box leaves the agreement unaccepted.
                ((AntivirusAgreementActivity) this.b).finish();
                return;
            case 4:
                // The title bar's back arrow leaves the backup list.
                ((AppBackupManagerActivity) this.b).finish();
                return;
            case 5:
                new CodeScanMainActivity.CodeViewDialog().showDialog((CodeScanMainActivity) this.b, "CodeViewDialog");
                return;
            case 6:
                ((MiscInfoDebugActivity) this.b).finish();
                return;
            default: {
                // The address bar of a new tab opens the address editor with nothing typed yet.
                Context context = ((WebBrowserHomeView) this.b).getContext();
                context.startActivity(new Intent(context, WebBrowserEditUrlActivity.class));
            }
        }
    }
}
