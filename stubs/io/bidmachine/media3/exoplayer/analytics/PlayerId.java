// Stand-in for BidMachine's copy of media3 PlayerId: its ad video player never plays.
package io.bidmachine.media3.exoplayer.analytics;

public final class PlayerId {
}
