/*
 * Captures the arguments of a media load failure so that a ListenerSet can replay them to an
 * AnalyticsListener through onLoadError.
 */
package app.playback.glue;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;

import java.io.IOException;

public final class LoadErrorEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final LoadEventInfo loadInfo;
    /**
     * Despite its name, this field holds the MediaLoadData that goes third to onLoadError, after
     * the LoadEventInfo.
     */
    public final MediaLoadData loadEventInfo;
    public final IOException error;
    public final boolean wasCanceled;

    /**
     * All five values reach the listener's onLoadError unchanged.
     */
    public LoadErrorEvent(AnalyticsListener.EventTime eventTime, LoadEventInfo loadInfo, MediaLoadData loadEventInfo, IOException error,
            boolean wasCanceled) {
        this.eventTime = eventTime;
        this.loadInfo = loadInfo;
        this.loadEventInfo = loadEventInfo;
        this.error = error;
        this.wasCanceled = wasCanceled;
    }

    /**
     * The cast happens on each call, so a listener of another type throws ClassCastException. The
     * stored references are passed as they are, so every call receives the same info and exception
     * objects.
     */
    public void invoke(Object object) {
        ((AnalyticsListener) object).onLoadError(this.eventTime, this.loadInfo, this.loadEventInfo, this.error, this.wasCanceled);
    }
}
