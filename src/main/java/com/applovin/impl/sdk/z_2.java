package com.applovin.impl.sdk;

import android.content.Intent;
import android.view.View;

import app.filebrowser.recent.RecentFilesAdapter;

import ora.lib.junkclean.ui.activity.CleanJunkActivity;
import ora.lib.telsara.ui.activity.PermissionEnableGuideActivity;
import ora.lib.telsara.ui.activity.TelsaRaMainActivity;

/**
 * The app's deferred UI steps; type picks the step and target is the object it works on.
 */
public final class z_2 implements Runnable {
    public final int a;
    public final Object b;

    public z_2(Object target, int type) {
        this.a = type;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 2:
                // A collapsed group shows its divider again once the arrow has mostly turned.
                ((RecentFilesAdapter.RecentTitleHolder) this.b).lineView.setVisibility(View.VISIBLE);
                return;
            case 4:
                ((CleanJunkActivity) this.b).showCleanResult(false);
                return;
            default: {
                // Shows how to switch the app on over the notification access screen just opened.
                TelsaRaMainActivity activity = (TelsaRaMainActivity) this.b;
                activity.startActivity(new Intent(activity, PermissionEnableGuideActivity.class));
            }
        }
    }
}
