package com.facebook.internal;

import android.app.Activity;

import app.permission.PermissionHelper;

/**
 * The app's permission steps that carry one value, merged: type picks the caller's case.
 */
public final class q_2 implements Runnable {
    public final int type;
    public final Object target;
    public final Object arg;

    public q_2(int type, Object target, Object arg) {
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (type) {
            case 2: {
                // Usage access (request code 8) on EMUI: the system's usage access page, closed
                // again by the auto-close activity once granted, as on other ROMs.
                PermissionHelper.requestUsageStatsAccess((Activity) arg, 0, true);
                return;
            }
            default:
                return;
        }
    }
}
