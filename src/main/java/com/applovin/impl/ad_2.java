package com.applovin.impl;

import ora.lib.main.ui.activity.InitEngineActivity;
import ora.lib.videocompress.ui.activity.VideoCompressingActivity;

/** Main-thread steps posted by two screens; the type says which one. */
public final class ad_2 implements Runnable {
    public final Object target;
    public final int type;

    public ad_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 2: {
                // The engine ring has closed: the init engine screen is done and may be left.
                InitEngineActivity activity = (InitEngineActivity) target;
                activity.isCompleted = true;
                activity.startButton.setEnabled(true);
                activity.startButton.setAlpha(1f);
                break;
            }
            case 3:
                // Compressing stopped: the compressing screen shows what was done so far.
                ((VideoCompressingActivity) target).showResultPage();
                break;
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
