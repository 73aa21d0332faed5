package app.playback.glue;

import mediautil.ListenerList;

public final class ValueHolderEvent implements ListenerList.Event {
    public final Object value;

    public void invoke(Object object) {
        ((EventSink) object).getClass();
    }

    /**
     * The event time and the long argument are dropped, and only value is kept.
     */
    public ValueHolderEvent(EventSink.Source eventTime, Object value, long time) {
        super();
        this.value = value;
    }
}
