package com.applovin.impl;

import app.ui6.ImageLoadCallback;

/** Posted work of several screens; type picks the case and target must match it. */
public final class fa_2 implements Runnable {
    public final Object target;
    public final int type;

    public fa_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 5:
                // The update dialog's image was fetched but could not be decoded.
                ((ImageLoadCallback) target).onLoadFailed();
                break;
            default:
                throw new IllegalArgumentException("Unknown type: " + type);
        }
    }
}
