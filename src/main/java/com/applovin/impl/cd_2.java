package com.applovin.impl;

import app.download4.DownloadTaskProgressEvents;

/**
 * The app's merged engine step with (engine, ids, callback): 2 deletes the selected download tasks
 * one after another on the engine's executor.
 */
public final class cd_2 implements Runnable {
    public final Object target;
    public final Object arg;
    public final Object extra;
    public final int type;

    public cd_2(Object target, Object arg, Object extra, int type) {
        this.target = target;
        this.arg = arg;
        this.extra = extra;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (type) {
            default: {
                DownloadTaskProgressEvents engine = (DownloadTaskProgressEvents) target;
                for (long taskId : (long[]) arg) {
                    engine.removeTask(taskId);
                }
                break;
            }
        }
    }
}
