// Stand-in for the BidMachine SDK's copy of media3 ListenerSet: only the callback types the code implements.
package io.bidmachine.media3.common.util;

public final class ListenerSet<T> {
    /** An event sent to one listener. */
    public interface Event<T> {
        void invoke(T listener);
    }
}
