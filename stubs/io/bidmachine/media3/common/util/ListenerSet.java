// Stand-in for the BidMachine SDK's copy of media3 ListenerSet: only the callback types the code implements.
package io.bidmachine.media3.common.util;

import io.bidmachine.media3.common.FlagSet;

public final class ListenerSet<T> {
    /** An event sent to one listener. */
    public interface Event<T> {
        void invoke(T listener);
    }

    /** Called for each listener once a round of events has been sent. */
    public interface IterationFinishedEvent<T> {
        void invoke(T listener, FlagSet flags);
    }
}
