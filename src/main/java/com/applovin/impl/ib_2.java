package com.applovin.impl;

import android.app.Activity;

import app.core3.AppContext;

/**
 * The app's merged background step with two values and a type: 1 hands the download-complete
 * message back to the main thread, where d8_2 shows it over the screen in front.
 */
public final class ib_2 implements Runnable {
    public final Object target;
    public final Object a;
    public final Object b;
    public final int type;

    public ib_2(Object target, Object a, Object b, int type) {
        this.target = target;
        this.a = a;
        this.b = b;
        this.type = type;
    }

    @Override
    public final void run() {
        if (type != 1) {
            throw new IllegalStateException("ib_2 case " + type + " is not written here");
        }
        AppContext.post(new d8_2(target, (Activity) a, b, 2));
    }
}
