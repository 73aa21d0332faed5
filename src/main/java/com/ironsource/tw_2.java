package com.ironsource;

import android.app.Activity;

import java.lang.ref.WeakReference;

import app.cast.ThinkCastController;
import callbacks.PositionCallback;

/**
 * The app's merged delayed step with a target and a value: 6 runs a Wi-Fi scan step (the value)
 * only while the screen held weakly (the target) is still open, so a late step does not touch a
 * closed screen; 2 asks the cast device that plays for the length of its media (the remote
 * player's duration).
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
        if (type == 2) {
            ThinkCastController controller = (ThinkCastController) target;
            ((PositionCallback) arg).onPosition(controller.device.getDuration());
            return;
        }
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
