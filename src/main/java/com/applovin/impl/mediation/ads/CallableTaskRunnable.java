package com.applovin.impl.mediation.ads;

import android.app.Activity;

import com.applovin.impl.t2_2;
import com.inmobi.media.Ba;

import permission.MiuiPermissionUtil;

/** Runs one of several deferred calls, selected by {@code type}. */
public final class CallableTaskRunnable implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    public CallableTaskRunnable(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object second = this.second;
        Object first = this.first;
        switch (type) {
            case 0:
                MaxFullscreenAdImpl.b_2.a((MaxFullscreenAdImpl.b_2) first, (t2_2) second);
                return;
            // case 1: completing a CallbackToFutureAdapter from a Callable is AndroidX concurrent-futures' own and no app code posts it.
            case 2:
                Ba.a((Ba) first, (String) second);
                return;
            default:
                MiuiPermissionUtil miuiPermissionUtil = (MiuiPermissionUtil) first;
                Activity activity = (Activity) second;
                // This throws NullPointerException for a null first argument before the static
                // launch runs.
                miuiPermissionUtil.getClass();
                MiuiPermissionUtil.launchMiuiPermissionEditor(activity, 34);
                return;
        }
    }
}
