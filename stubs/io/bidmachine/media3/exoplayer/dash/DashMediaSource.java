// Stand-in for the BidMachine SDK's copy of the media3 DASH source: no ad video ever plays.
package io.bidmachine.media3.exoplayer.dash;

public final class DashMediaSource {
    public static void a(DashMediaSource source) {
    }
}
