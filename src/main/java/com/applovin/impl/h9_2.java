package com.applovin.impl;

import app.download4.DownloadTaskProgressEvents;

/** The app's merged main-thread step on one target: 3 tells an engine callback that its step is done. */
public final class h9_2 implements Runnable {
    public final Object target;
    public final int type;

    public h9_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (type) {
            default:
                ((DownloadTaskProgressEvents.Callback) target).onDone();
                break;
        }
    }
}
