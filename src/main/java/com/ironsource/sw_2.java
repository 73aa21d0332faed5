package com.ironsource;

import app.cast.ThinkCastController;
import castcore.PositionListener;

/**
 * The app's merged cast step with a type, a target and a listener; type picks the step.
 * Type 5: pauses the device that plays and reports whether it did.
 */
public final class sw_2 implements Runnable {
    public final int type;
    public final Object target;
    public final Object listener;

    public sw_2(int type, Object target, Object listener) {
        this.type = type;
        this.target = target;
        this.listener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        if (type != 5) {
            throw new IllegalStateException("sw_2 case " + type + " is not written here");
        }
        ThinkCastController controller = (ThinkCastController) target;
        ((PositionListener<Object>) listener).onResult(controller.device.pause());
    }
}
