package com.applovin.impl;

import ora.lib.videocompress.model.VideoInfo;
import ora.lib.videocompress.ui.activity.VideoCompressingActivity;

/**
 * The app's UI steps that carry one value, merged: type picks the caller's case.
 */
public final class zc_2 implements Runnable {
    public final int type;
    public final Object target;
    public final Object arg;

    public zc_2(int type, Object target, Object arg) {
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (type) {
            case 5: {
                // The compressing screen: redraw the row of a video whose result changed.
                VideoCompressingActivity activity = (VideoCompressingActivity) target;
                int index = activity.getResultAdapter().getCurrentList().indexOf((VideoInfo) arg);
                if (index >= 0) {
                    activity.getResultAdapter().notifyItemChanged(index);
                }
                return;
            }
            default:
                throw new IllegalStateException("Unknown step " + type);
        }
    }
}
