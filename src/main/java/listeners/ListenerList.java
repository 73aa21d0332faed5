package listeners;

/**
 * Listeners that an event is sent to one after another.
 */
public final class ListenerList {

    /**
     * The event, told to each listener in turn.
     */
    public interface Event {
        void invoke(Object listener);
    }
}
