/*
 * Postpones one of three four-argument static calls until run, chosen by an int code. They are a
 * MaxFullscreenAdImpl step with two strings and an activity, an xr_2 call with two contexts, or a
 * media-source event dispatch for a media period. Every argument is kept as Object and cast at run
 * time.
 */
package com.applovin.impl.mediation.ads;

import android.app.Activity;
import android.content.Context;

import com.ironsource.qr_2;
import com.ironsource.rr_2;
import com.ironsource.xr_2;

import io.bidmachine.media3.exoplayer.source.MediaLoadData;
import io.bidmachine.media3.exoplayer.source.MediaSource;
import io.bidmachine.media3.exoplayer.source.MediaSourceEventListener;

/** Runs one of several deferred calls, selected by {@code type}. */
public final class AdTaskRunnable implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * type is the last parameter. In run, 0 and 1 select the first two calls and every other value
     * falls to the media-source dispatch.
     */
    public AdTaskRunnable(Object first, Object second, Object third, Object fourth, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (type) {
            case 0:
                MaxFullscreenAdImpl.b((MaxFullscreenAdImpl) first, (String) second, (String) third, (Activity) fourth);
                return;
            case 1:
                // The first and fourth arguments are both cast to Context.
                xr_2.b((Context) first, (qr_2) second, (rr_2) third, (Context) fourth);
                return;
            default:
                MediaSourceEventListener.EventDispatcher.d((MediaSourceEventListener.EventDispatcher) first, (MediaSourceEventListener) second, (MediaSource.MediaPeriodId) third, (MediaLoadData) fourth);
                return;
        }
    }
}
