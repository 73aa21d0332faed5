package com.applovin.impl.sdk;

import android.content.Context;

import com.google.firebase.perf.metrics.Trace;

import app.ads.SwitchActionRunnable;
import app.main.listener.BackToFrontAppOpenTimer;
import helper.IabHelper;

/**
 * The app's steps that carry two objects; type picks the step. The type comes first.
 */
public final class q0_2 implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    public q0_2(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (type) {
            case 4:
                // Prices are shown: the store connection is readied for a purchase.
                ((IabHelper) first).prepare((Context) second);
                return;
            case 7: {
                // No app-open ad came in time: the bar fills, then the native app-open ad is
                // tried or the landing screen closes.
                BackToFrontAppOpenTimer timer = (BackToFrontAppOpenTimer) first;
                Trace trace = (Trace) second;
                if (timer.activity.isFinishing()) {
                    return;
                }
                timer.activity.progressBar.animateTo(100.0F, 100L, new SwitchActionRunnable(6, timer, trace));
                return;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
