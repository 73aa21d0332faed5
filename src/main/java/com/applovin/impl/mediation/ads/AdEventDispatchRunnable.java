/*
 * Defers one of three four-argument static calls until run. These are a MaxFullscreenAdImpl step
 * taking an activity and a context, an ImageViewUtils call taking a string, an image view and a
 * URI, or a media-source event dispatch with load info and media data. Arguments are stored as
 * Object and cast only in run, so callers must order them as the chosen branch expects.
 */
package com.applovin.impl.mediation.ads;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.applovin.impl.sdk.utils.ImageViewUtils;

import io.bidmachine.media3.exoplayer.source.LoadEventInfo;
import io.bidmachine.media3.exoplayer.source.MediaLoadData;
import io.bidmachine.media3.exoplayer.source.MediaSourceEventListener;

/** Runs one of several deferred calls, selected by {@code type}. */
public final class AdEventDispatchRunnable implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * type comes last in the parameter list. In run, 0 and 1 pick the first two calls and any
     * other value reaches the event dispatcher.
     */
    public AdEventDispatchRunnable(Object first, Object second, Object third, Object fourth, int type) {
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
                MaxFullscreenAdImpl.d((MaxFullscreenAdImpl) first, (Activity) second, (Context) third, (com.applovin.impl.mediation.d_2.b_2) fourth);
                return;
            case 1:
                ImageViewUtils.d((String) first, (com.applovin.impl.sdk.j_2) second, (ImageView) third, (Uri) fourth);
                return;
            default:
                // The dispatcher comes first, then the listener that receives the load event.
                MediaSourceEventListener.EventDispatcher.f((MediaSourceEventListener.EventDispatcher) first, (MediaSourceEventListener) second, (LoadEventInfo) third, (MediaLoadData) fourth);
                return;
        }
    }
}
