// Stand-in for BidMachine's copy of media3's player internals: its ad video player is never built, so it always counts as released.
package io.bidmachine.media3.exoplayer;

public final class ExoPlayerImplInternal {
    /** The released condition its release waits on. */
    public static Boolean c(ExoPlayerImplInternal player) {
        return Boolean.TRUE;
    }
}
