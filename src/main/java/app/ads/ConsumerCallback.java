package app.ads;

import listeners.ListenerCollection;
import playback.PlaybackListener;

/**
 * invoke casts its value to PlaybackListener, so any other type throws.
 */
public final class ConsumerCallback implements ListenerCollection.Event {
    public Object state;
    public final Object target;

    public ConsumerCallback(PlaybackListener.EventInfo method, Object target) {
        this.target = target;
    }

    @Override
    public void invoke(Object value) {
        ((PlaybackListener) value).getClass();
    }
}
