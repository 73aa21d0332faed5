package com.applovin.impl;

import android.app.Activity;

import download.notification.InAppNotificationHelper;

/**
 * The app's merged main-thread step with two values and a type: 2 shows the download-complete
 * toast over the screen that is in front (nothing once that screen is closing).
 */
public final class d8_2 implements Runnable {
    public final Object target;
    public final Object a;
    public final Object b;
    public final int type;

    public d8_2(Object target, Object a, Object b, int type) {
        this.target = target;
        this.a = a;
        this.b = b;
        this.type = type;
    }

    @Override
    public final void run() {
        if (type != 2) {
            throw new IllegalStateException("d8_2 case " + type + " is not written here");
        }
        Activity activity = (Activity) a;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        InAppNotificationHelper.showDownloadToast(activity, (String) b, false);
    }
}
