package app.playback.glue;

import java.io.IOException;

import mediasource.LoadData;
import mediasource.LoadInfo;
import mediautil.ListenerList;

public final class LoadErrorEvent implements ListenerList.Event {
    public final LoadData loadEventInfo;

    /**
     * Only loadEventInfo is kept. The event time, load info, error and cancel flag are dropped.
     */
    public LoadErrorEvent(EventSink.Source eventTime, LoadInfo loadInfo, LoadData loadEventInfo, IOException error,
            boolean wasCanceled) {
        this.loadEventInfo = loadEventInfo;
    }

    public void invoke(Object object) {
        ((EventSink) object).onLoadError(this.loadEventInfo);
    }
}
