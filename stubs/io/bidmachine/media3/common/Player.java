// Stand-in for the BidMachine SDK's copy of media3 Player: only the types the code names. No ad video ever plays.
package io.bidmachine.media3.common;

public interface Player {
    /** Told about player changes; every callback is optional. */
    interface Listener {
        default void onEvents(Events events) {
        }
    }

    /** The set of changes reported in one round. */
    final class Events {
        public final FlagSet flags;

        public Events(FlagSet flags) {
            this.flags = flags;
        }
    }

    /** The set of commands a player accepts. */
    final class Commands {
    }
}
