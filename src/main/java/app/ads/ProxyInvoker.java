package app.ads;

import app.events.ListenerList;
import app.playback.glue.PlaybackListener;

/**
 * Only value is stored. The eventInfo argument is dropped, and target is never assigned here.
 */
public final class ProxyInvoker implements ListenerList.Event {
    public Object target;
    public final Object value;

    public ProxyInvoker(PlaybackListener.EventInfo eventInfo, Object value) {
        this.value = value;
    }

    @Override
    public final void invoke(Object obj) {
        ((PlaybackListener) obj).getClass();
    }
}
