package app.playback.glue;

import mediautil.ListenerList;

public final class TimedEventDispatch implements ListenerList.Event {
    public final EventSink.Source listener;
    public final int eventType;
    public final long timestamp;

    @Override
    public void invoke(Object o) {
        ((EventSink)o).onTimedEvent(this.listener, this.eventType, this.timestamp);
    }

    /**
     * The last long argument is ignored. Only the source, type and first timestamp reach
     * onTimedEvent.
     */
    public TimedEventDispatch(EventSink.Source listener, int eventType, long timestamp, long l2) {
        super();
        this.listener = listener;
        this.eventType = eventType;
        this.timestamp = timestamp;
    }
}
