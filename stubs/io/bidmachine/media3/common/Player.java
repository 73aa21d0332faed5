// Stand-in for the BidMachine SDK's copy of media3 Player: only the types the code names. No ad video ever plays.
package io.bidmachine.media3.common;

public interface Player {
    /** The set of commands a player accepts. */
    final class Commands {
    }
}
