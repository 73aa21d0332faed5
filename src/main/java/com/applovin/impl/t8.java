package com.applovin.impl;

import android.app.Activity;
import android.content.Intent;

import com.welvelix.common.permissionguide.activity.MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity;

/**
 * The app's posted steps that carry one value, merged: type picks the caller's case.
 */
public final class t8 implements Runnable {
    public final int type;
    public final Object target;
    public final Object arg;

    public t8(int type, Object target, Object arg) {
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (type) {
            case 2: {
                // HuaweiPermissionUtil.openBootAppManager posts this once the launch manager is open:
                // the newer EMUI guide shows over it how to keep the app running.
                Activity activity = (Activity) arg;
                activity.startActivity(new Intent(activity, MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity.class));
                return;
            }
            // Case 3 (MediaDetector.startDetect, the page's detect config) is for the browser's owner to add.
            default:
                return;
        }
    }
}
