package com.ironsource;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The app's merged delayed step with a target and a value: 6 runs a Wi-Fi scan step (the value)
 * only while the screen held weakly (the target) is still open, so a late step does not touch a
 * closed screen.
 */
public final class tw_2 implements Runnable {
    public final int type;
    public final Object target;
    public final Object arg;

    public tw_2(int type, Object target, Object arg) {
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        if (type != 6) {
            throw new IllegalStateException("tw_2 case " + type + " is not written here");
        }
        Activity activity = (Activity) ((WeakReference<?>) target).get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        ((Runnable) arg).run();
    }
}
